// Stand-in for the Samsung AdHub SDK's AdHubInterstitial: not its maker's code, and no network.
// startAd() answers on the main looper: received, or failed when the ID is empty.
package com.sec.android.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdHubInterstitial
{
	final String m_ID;
	AdInterstitialListener m_Listener;

	public AdHubInterstitial(Context context, String ID)
	{
		m_ID = ID;
	}

	public void setListener(AdInterstitialListener Listener)
	{
		m_Listener = Listener;
	}

	public void startAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (TextUtils.isEmpty(m_ID))
					m_Listener.onAdInterstitialFailed(AdHubInterstitial.this, new Exception("No ID set"));
				else
					m_Listener.onAdInterstitialReceived(AdHubInterstitial.this);
			}
		});
	}
}
