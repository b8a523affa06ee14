// Stand-in for the Samsung AdHub SDK's AdInterstitialListener: not its maker's code.
package com.sec.android.ad;

public interface AdInterstitialListener
{
	void onAdInterstitialReceived(AdHubInterstitial ad);

	void onAdInterstitialFailed(AdHubInterstitial ad, Exception e);

	void onAdInterstitialClosed(AdHubInterstitial ad);
}
