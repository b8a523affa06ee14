// Stand-in for the Millennial Media SDK's RequestListener: not its maker's code.
package com.millennialmedia.android;

public interface RequestListener
{
	void MMAdOverlayLaunched(MMAd ad);

	void MMAdRequestIsCaching(MMAd ad);

	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);
}
