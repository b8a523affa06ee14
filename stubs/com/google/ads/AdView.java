// Stand-in for the legacy AdMob SDK's AdView: not its maker's code, and no network. A solid blue
// view measured to its AdSize stands in for the ad.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	final AdSize m_Size;
	final String m_AdUnitId;

	public AdView(Activity Main, AdSize Size, String AdUnitId)
	{
		super(Main);
		setBackgroundColor(0xFF1565C0);
		m_Size = Size;
		m_AdUnitId = AdUnitId;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		int width = m_Size.m_Width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(m_Size.m_Width * density);
		setMeasuredDimension(width, Math.round(m_Size.m_Height * density));
	}

	public void loadAd(AdRequest Request)
	{
		// This stub only logs; AdMob requests and shows an ad.
		Log.d("AdView", "loadAd " + m_AdUnitId);
	}

	public void destroy()
	{
		Log.d("AdView", "destroy " + m_AdUnitId);
	}
}
