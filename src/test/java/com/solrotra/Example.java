/*
 * Drives the plug-ins end to end in one Robolectric test: it sets ANDROID_ID, makes binds to
 * com.android.vending reach an InAppBillingService, and starts MainActivity. It then calls the
 * entry points the way Unity would and prints the ID, the version and the banner sizes.
 */
package com.solrotra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import com.android.vending.billing.InAppBillingService;
import com.solrotra.admob.UT_Admob;
import com.solrotra.ut_library.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start (mvn -B test -Dtest=Example): Robolectric is the device; this does Android's and Unity's part.
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws InterruptedException
	{
		// Sends Log output to stdout so the run shows what each call logged.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9e7d6c40");
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService());

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the activity that MainActivity started, until it finishes or launch gives up.
		UT_InAppTest.launch(main);

		// Unity's part: its player runs the plug-in outside the test app's mode
		UT_InAppActivity.m_Unity3d = true;
		UT_InAppActivity.m_EclipseTest = false;
		UT_Library.Create(main);
		System.out.println("UT_Library: " + UT_Library.GetUniqueID() + " " + UT_Library.GetVersion());
		UT_Admob.Create(main, "admob-unit", false, 0);
		UT_Admob.ShowMMedia("mmedia-apid");
		UT_Adhub.Create(main, "adhub-id", true);
		UT_Adhub.ShowInterstitial("adhub-id");
		UT_InApp.Create(main, "", true);
		// Each Purchase and Restore is followed by launch, which runs the UT_InAppActivity that
		// the call started.
		UT_InApp.Purchase("remove_ads");
		UT_InAppTest.launch(main);
		UT_InApp.Restore();
		UT_InAppTest.launch(main);

		System.out.println("UT_Admob: " + UT_Admob.GetWidth() + "x" + UT_Admob.GetHeight() + " UT_Adhub: " + UT_Adhub.GetWidth() + "x" + UT_Adhub.GetHeight());
	}
}
