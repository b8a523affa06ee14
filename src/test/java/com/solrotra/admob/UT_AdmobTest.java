/*
 * Checks UT_Admob's banner size, alignment, hiding and removal, its screen size in pixels, and
 * that a Millennial Media interstitial is displayed only after a fetch succeeds.
 */
package com.solrotra.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UT_AdmobTest
{
	Activity m_Main;

	@Before
	public void setUp()
	{
		m_Main = Robolectric.buildActivity(Activity.class).setup().get();
		UT_Admob.Create(m_Main, "admob-unit", true, 2);
		// Lets work that Create queued on the main looper run before the tests read the banner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsLaidOutAlignedShownAndDestroyed()
	{
		float density = m_Main.getResources().getDisplayMetrics().density;
		// With the size argument 2 the banner is expected at 468x60 dp, with each side multiplied
		// by the density and rounded.
		assertEquals(Math.round(468 * density), UT_Admob.GetWidth());
		assertEquals(Math.round(60 * density), UT_Admob.GetHeight());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, UT_Admob.m_Layout.getGravity());

		// Passing true to Create aligns the banner to the top, and SetAlign(false) moves it to the
		// bottom.
		UT_Admob.SetAlign(false);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, UT_Admob.m_Layout.getGravity());
		UT_Admob.Show(false);
		assertEquals(View.GONE, UT_Admob.m_adView.getVisibility());

		AdView banner = UT_Admob.m_adView;
		UT_Admob.Destroy();
		assertNull(banner.getParent());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void screenSizeIsTheDisplaysInPixels()
	{
		// xhdpi is density 2, so 360x640 dp gives 720x1280 pixels.
		assertEquals(720, UT_Admob.GetScreenWidth());
		assertEquals(1280, UT_Admob.GetScreenHeight());
	}

	@Test
	public void mmediaDisplaysOnlyAFetchedInterstitial()
	{
		// An empty apid makes MMInterstitial's fetch fail on the main looper, so display is never
		// logged; mm-apid completes and logs display mm-apid.
		UT_Admob.ShowMMedia("");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("MMInterstitial").isEmpty());

		UT_Admob.ShowMMedia("mm-apid");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("display mm-apid", ShadowLog.getLogsForTag("MMInterstitial").get(0).msg);
	}
}
