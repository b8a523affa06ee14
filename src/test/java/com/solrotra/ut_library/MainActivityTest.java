/*
 * Tests the sample app's MainActivity. Startup must log the device ID and the version, and
 * creating its menu must open UT_InAppActivity. The purchase button on that screen must report the
 * failed buy, and destroying the screen must finish MainActivity.
 */
package com.solrotra.ut_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupMenu;

import com.android.vending.billing.InAppBillingService;
import com.solrotra.UT_InAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static boolean logged(String Tag, String Prefix)
	{
		// String.valueOf turns a null message into "null", so startsWith does not throw.
		return ShadowLog.getLogsForTag(Tag).stream().anyMatch(l -> String.valueOf(l.msg).startsWith(Prefix));
	}

	@Test
	public void logsIdAndVersionAndOpensTheInAppTestScreen()
	{
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9e7d6c40");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(logged("MSG", "5f3c2a1b9e7d6c40"));
		assertTrue(logged("MSG", "1.0"));
		// PopupMenu only supplies a Menu to pass in; the next started activity must then be
		// UT_InAppActivity.
		assertTrue(main.onCreateOptionsMenu(new PopupMenu(main, null).getMenu()));
		assertEquals(UT_InAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testScreenRunsThePurchaseFlowAndClosesTheApp()
	{
		// Makes binds to com.android.vending reach an InAppBillingService, whose getBuyIntent
		// answers with response 1.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityController<UT_InAppActivity> screen = Robolectric.buildActivity(UT_InAppActivity.class, shadowOf(main).getNextStartedActivity()).setup();

		screen.get().findViewById(R.id.purchase).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// launchPurchaseFlow reports response 1 as Unable to buy item, and IabResult.toString adds
		// the prefix and the code.
		assertTrue(logged("MSG", "Error purchasing: IabResult: Unable to buy item (response: 1)"));
		// A failed buy leaves the screen open; only destroying it finishes MainActivity.
		assertFalse(screen.get().isFinishing());
		screen.destroy();
		assertTrue(main.isFinishing());
	}
}
