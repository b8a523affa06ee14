/*
 * Talks to the Play in-app billing service over a bound connection: startSetup binds and checks
 * version 3 support, launchPurchaseFlow opens a buy screen, handleActivityResult turns its answer
 * into a verified Purchase, and queryInventoryAsync lists owned items page by page. m_Service is
 * set only once the connection is up, so the other calls need setup to have finished. A purchase
 * in flight is tracked by m_RequestCode and m_PurchaseListener, which launchPurchaseFlow sets and
 * handleActivityResult consumes once. Outcomes reach listeners as IabResult values, and the
 * negative codes are ones the helper makes itself.
 */
package com.solrotra.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

// Google Play in-app billing, version 3
public class IabHelper
{
	static final String TAG = "IabHelper";
	static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * Codes 0 and 3 come from the service or stand for its absence; the negative codes below are
	 * set only by this helper.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	Context m_Context;
	String m_SignatureBase64;
	boolean m_DebugLog = false;
	/**
	 * Null until onServiceConnected and again after a disconnect or dispose; launchPurchaseFlow
	 * and queryPurchases use it directly, so they need a connected service.
	 */
	IInAppBillingService m_Service;
	ServiceConnection m_ServiceConn;
	int m_RequestCode;
	OnIabPurchaseFinishedListener m_PurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey)
	{
		// The application context is kept so that bindService here and unbindService in dispose
		// use the same context.
		m_Context = ctx.getApplicationContext();
		m_SignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable)
	{
		m_DebugLog = enable;
	}

	void logDebug(String msg)
	{
		if (m_DebugLog)
			Log.d(TAG, msg);
	}

	/**
	 * The listener is called later from onServiceConnected, or at once with response 3 when
	 * bindService returns false.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		m_ServiceConn = new ServiceConnection()
		{
			public void onServiceDisconnected(ComponentName name)
			{
				m_Service = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service)
			{
				m_Service = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try
				{
					int response = m_Service.isBillingSupported(3, m_Context.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported");
				}
				catch (Exception e)
				{
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error checking for billing v3 support: " + e);
				}
				logDebug("Setup: " + result);
				listener.onIabSetupFinished(result);
			}
		};

		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!m_Context.bindService(intent, m_ServiceConn, Context.BIND_AUTO_CREATE))
		{
			// Cleared so that dispose does not unbind a connection that was never made.
			m_ServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public void dispose()
	{
		if (m_ServiceConn != null)
			m_Context.unbindService(m_ServiceConn);
		m_ServiceConn = null;
		m_Service = null;
		m_PurchaseListener = null;
	}

	/**
	 * A null bundle or an absent RESPONSE_CODE counts as 0 (OK); the value is read as a Number, so
	 * an Integer or a Long both work.
	 */
	static int getResponseCode(Bundle b)
	{
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		return o == null ? BILLING_RESPONSE_RESULT_OK : ((Number) o).intValue();
	}

	/**
	 * Decodes the base64 X.509 RSA key on each call and checks a SHA1withRSA signature over data's
	 * bytes in the platform charset; any exception, such as bad base64 or null data, is logged and
	 * gives false.
	 */
	boolean verifyPurchase(String data, String signature)
	{
		try
		{
			byte[] key = Base64.decode(m_SignatureBase64, Base64.DEFAULT);
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
			sig.update(data.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			logDebug("Purchase verification failed: " + e);
		}
		return false;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws Exception
	{
		logDebug("Constructing buy intent for " + sku);
		Bundle buyIntentBundle = m_Service.getBuyIntent(3, m_Context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
		int response = getResponseCode(buyIntentBundle);
		if (response != BILLING_RESPONSE_RESULT_OK)
		{
			// On failure the listener hears at once with no Purchase, and no pending state is
			// stored.
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}

		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		// Stored before the buy screen starts so handleActivityResult can match the reply; the
		// listener is only called if the activity forwards its onActivityResult here.
		m_RequestCode = requestCode;
		m_PurchaseListener = listener;
		act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != m_RequestCode || m_PurchaseListener == null)
			return false;

		OnIabPurchaseFinishedListener listener = m_PurchaseListener;
		// Cleared before the callback, so a second result with the same request code returns
		// false.
		m_PurchaseListener = null;
		Purchase purchase = null;
		IabResult result;

		// With no data Intent every extra reads as null and the response becomes -1002.
		Intent d = data == null ? new Intent() : data;
		int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(d.getExtras());
		String json = d.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = d.getStringExtra("INAPP_DATA_SIGNATURE");

		// Checked in order: a cancel wins whatever the response, then a non-OK result or response
		// code, then the signature, then the JSON. For example, RESULT_OK with null data gives
		// -1002 and Problem purchasing item.
		if (resultCode == Activity.RESULT_CANCELED)
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		else if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK)
			result = new IabResult(response, "Problem purchasing item.");
		else if (!verifyPurchase(json, signature))
			result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for " + json);
		else
		{
			try
			{
				// Throws JSONException when productId is absent, reported as -1002.
				purchase = new Purchase(json, signature);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			}
			catch (Exception e)
			{
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
	{
		// Bound to the calling thread's looper, so the listener runs on that thread; new Handler()
		// needs a thread that has a Looper.
		final Handler handler = new Handler();
		new Thread(new Runnable()
		{
			public void run()
			{
				final Inventory inv = new Inventory();
				final IabResult result = queryPurchases(inv);
				handler.post(new Runnable()
				{
					public void run()
					{
						listener.onQueryInventoryFinished(result, inv);
					}
				});
			}
		}).start();
	}

	/**
	 * Runs synchronously on the worker thread; on an early return inv keeps whatever purchases
	 * were added before the failure.
	 */
	IabResult queryPurchases(Inventory inv)
	{
		String continueToken = null;
		try
		{
			do
			{
				logDebug("Calling getPurchases with continuation token: " + continueToken);
				Bundle owned = m_Service.getPurchases(3, m_Context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
				int response = getResponseCode(owned);
				if (response != BILLING_RESPONSE_RESULT_OK)
					return new IabResult(response, "Error refreshing inventory.");

				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// Data and signatures are paired by index; a null list throws and is reported as
				// -1001 by the catch, and one bad signature ends the query with -1003.
				for (int i = 0; i < data.size(); ++i)
				{
					if (!verifyPurchase(data.get(i), signatures.get(i)))
						return new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for " + data.get(i));
					inv.m_Purchases.add(new Purchase(data.get(i), signatures.get(i)));
				}
				// A null or empty token ends the loop after this page.
				continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
			}
			while (!TextUtils.isEmpty(continueToken));
		}
		catch (Exception e)
		{
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}
}
