/*
 * Tests UT_InApp's purchase, restore and destroy paths against an InAppBillingService that answers
 * every buy with response 1 and owns only what a test adds. setUp gives each test its own service
 * and resets UT_InAppActivity's static fields. launch does Android's part by running the activity
 * that a call started.
 */
package com.solrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UT_InAppTest
{
	InAppBillingService m_PlayStore = new InAppBillingService();
	Activity m_Main;

	@Before
	public void setUp()
	{
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", InAppBillingService.class.getName()), m_PlayStore);
		// Static fields carry over between tests in one JVM, so they are reset here.
		UT_InAppActivity.S = null;
		UT_InAppActivity.m_Unity3d = true;
		UT_InAppActivity.m_EclipseTest = false;
		m_Main = Robolectric.buildActivity(Activity.class).setup().get();
		UT_InApp.Create(m_Main, "", true);
	}

	// Android's part: start the activity that was asked for, then let the billing answers arrive
	static ActivityController<UT_InAppActivity> launch(Activity From) throws InterruptedException
	{
		ActivityController<UT_InAppActivity> c = Robolectric.buildActivity(UT_InAppActivity.class, shadowOf(From).getNextStartedActivity()).setup();
		// Up to 50 rounds of idling plus a 20 ms sleep, about one second, because answers such as
		// queryInventoryAsync's are posted to the main looper from a worker thread.
		for (int i = 0; i < 50 && !c.get().isFinishing(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return c;
	}

	@Test
	public void purchaseSendsFailedToUnityAndCloses() throws InterruptedException
	{
		UT_InApp.Purchase("remove_ads");
		assertTrue(launch(m_Main).get().isFinishing());
		// Response 1 from getBuyIntent makes the purchase fail, and UnitySendMessage logs under
		// the tag Unity as object.method(message).
		assertEquals("@U_InAppListener.Purchase_FAILED(remove_ads)", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(ShadowLog.getLogsForTag("MSG").stream().anyMatch(l -> l.msg.equals("Setup finished.")));
	}

	@Test
	public void restoreSendsNothingUnownedOrUnverified() throws InterruptedException
	{
		UT_InApp.Restore();
		assertTrue(launch(m_Main).get().isFinishing());

		// getPurchases now lists this item, yet the Unity log must stay empty after both restores.
		m_PlayStore.addPurchase("{\"productId\":\"remove_ads\",\"developerPayload\":\"\"}", "c2lnbmF0dXJl");
		UT_InApp.Restore();
		assertTrue(launch(m_Main).get().isFinishing());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void emptySkuStartsNoFlowAndDestroyCloses() throws InterruptedException
	{
		UT_InApp.Purchase("");
		ActivityController<UT_InAppActivity> c = launch(m_Main);
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

		// Destroy must finish the open activity, and destroying that activity clears its mHelper.
		UT_InApp.Destroy();
		assertTrue(c.get().isFinishing());
		c.destroy();
		assertNull(c.get().mHelper);
	}
}
