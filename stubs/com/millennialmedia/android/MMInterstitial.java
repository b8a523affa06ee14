// Stand-in for the Millennial Media SDK's MMInterstitial: not its maker's code, and no network. fetch()
// finishes on the main looper: completed, or failed when no apid is set.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class MMInterstitial implements MMAd
{
	String m_Apid;
	RequestListener m_Listener;

	public MMInterstitial(Context context)
	{
	}

	public void setApid(String Apid)
	{
		m_Apid = Apid;
	}

	public void setListener(RequestListener Listener)
	{
		m_Listener = Listener;
	}

	public void fetch()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (TextUtils.isEmpty(m_Apid))
					m_Listener.requestFailed(MMInterstitial.this, new MMException("No apid set"));
				else
					m_Listener.requestCompleted(MMInterstitial.this);
			}
		});
	}

	public void display()
	{
		Log.d("MMInterstitial", "display " + m_Apid);
	}
}
