// Stand-in for the Samsung AdHub SDK's AdHubView: not its maker's code, and no network. A solid green
// view measured to its AdSize stands in for the ad.
package com.sec.android.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sec.android.ad.info.AdSize;

public class AdHubView extends View
{
	final String m_ID;
	final AdSize m_Size;

	public AdHubView(Context context, String ID, AdSize Size)
	{
		super(context);
		setBackgroundColor(0xFF2E7D32);
		m_ID = ID;
		m_Size = Size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(m_Size.m_Width * density), Math.round(m_Size.m_Height * density));
	}

	public void setRefreshRate(int Rate)
	{
	}

	public void startAd()
	{
		Log.d("AdHubView", "startAd " + m_ID);
	}
}
