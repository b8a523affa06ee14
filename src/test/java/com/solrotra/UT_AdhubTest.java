/*
 * Checks UT_Adhub's banner size, hiding and removal, and that its interstitial logs both the
 * received answer and the failed one.
 */
package com.solrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sec.android.ad.AdHubView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UT_AdhubTest
{
	@Before
	public void setUp()
	{
		UT_Adhub.Create(Robolectric.buildActivity(Activity.class).setup().get(), "adhub-id", false);
		// Runs work that Create queued on the main looper before any test reads the banner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsLaidOutShownAndDestroyed()
	{
		// The banner should measure 320x50 dp times the display density, rounded, so density 2
		// gives 640x100 pixels.
		float density = UT_Adhub.m_Main.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(320 * density), UT_Adhub.GetWidth());
		assertEquals(Math.round(50 * density), UT_Adhub.GetHeight());

		UT_Adhub.Show(false);
		assertEquals(View.GONE, UT_Adhub.mAdHubView.getVisibility());

		AdHubView banner = UT_Adhub.mAdHubView;
		UT_Adhub.Destroy();
		// Destroy must detach the banner from its parent.
		assertNull(banner.getParent());
	}

	@Test
	public void interstitialLogsReceivedOrFailed()
	{
		UT_Adhub.ShowInterstitial("adhub-id");
		UT_Adhub.ShowInterstitial("");
		// AdHubInterstitial answers through a post to the main looper, so nothing is logged until
		// it idles; the empty ID fails with No ID set.
		shadowOf(Looper.getMainLooper()).idle();

		List<String> logs = ShadowLog.getLogsForTag("MSG").stream().map(l -> l.msg).toList();
		assertTrue(logs.contains("onAdInterstitialReceived called"));
		assertTrue(logs.contains("onAdInterstitialFailed : java.lang.Exception: No ID set"));
	}
}
