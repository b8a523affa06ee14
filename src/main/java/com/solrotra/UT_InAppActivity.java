/*
 * Runs one in-app billing flow through IabHelper from an invisible activity and reports the
 * results to a UnityPlayer object by UnitySendMessage. Static fields set before launch choose the
 * flow: onCreate hides the window and calls Restore or Purchase, and each rebuilds the helper in
 * InitHelper. Once the asynchronous setup succeeds, the pending flag is cleared and either an
 * inventory query or a purchase flow starts. onActivityResult hands the purchase result to the
 * helper. Each listener sends its outcome and then finishes the activity, unless m_EclipseTest is
 * set.
 */
package com.solrotra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrotra.billing.util.IabHelper;
import com.solrotra.billing.util.IabResult;
import com.solrotra.billing.util.Inventory;
import com.solrotra.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class UT_InAppActivity extends Activity 
{
	static final String TAG = "MSG";	
	final static String UNITY_LISTENER = "@U_InAppListener";		// SendMessage Object
	
	/**
	 * Holds the most recently created instance, set in onCreate; UT_InApp finishes it before
	 * starting a new flow.
	 */
	public static UT_InAppActivity S;
	
	public static String m_PurchaseSKU;
	
	static final int RC_REQUEST = 10001;		// (arbitrary) request code for the purchase flow
		
	public static String base64EncodedPublicKey = "";
	
	public static boolean m_DebugLog			= false;
	
	/**
	 * When false, the listeners make no UnitySendMessage calls at all.
	 */
	public static boolean m_Unity3d 			= true;
	public static boolean m_EclipseTest 		= false;
	/**
	 * Layout resource id used as the content view in the m_EclipseTest mode.
	 */
	public static int m_EclipseLayout 			= 0;
	/**
	 * Finished together with this activity in onDestroy when m_EclipseTest is set.
	 */
	public static Activity m_EclipseMain;

	public static boolean m_Purchase 			= false;
	public static boolean m_Restore 			= false;
	
	public IabHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		S = this;
		
		if(m_EclipseTest)
		{
			setContentView(m_EclipseLayout);						
		}
		else
		{
			// The window is hidden so that only the billing UI is seen over the calling activity.
			setVisible(false);
			
			// Restore is checked first, so a pending restore wins when both flags are set.
			if(m_Restore)			Restore();
			else if(m_Purchase)		Purchase(m_PurchaseSKU);				
		}		
	}

	/**
	 * Releases the helper. It is called before each new helper is built and in onDestroy, so one
	 * activity holds at most one helper.
	 */
	public void Destroy()
	{
		if (mHelper != null) 
			mHelper.dispose();
		
		mHelper = null;
	}
	
	@Override
	protected void onDestroy() 
	{
		if(m_EclipseTest)
			m_EclipseMain.finish();
		
		Destroy();
		
		super.onDestroy();
	}
	
	void InitHelper() 
	{
		Destroy();
		
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		
		mHelper.enableDebugLogging(m_DebugLog);
		
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{					
				if(m_DebugLog)
					Log.d(TAG, "Setup finished.");
				
				if(!result.isSuccess())
				{
					if(m_DebugLog)
					{
						Log.e(TAG, "Problem setting up in-app billing: " + result);			
					}
					return;
				}

				if(m_DebugLog)
					Log.d(TAG, "Setup successful. Querying inventory.");
									
				if(m_Restore)
				{
					// The flag is cleared before the query so that a later setup does not repeat
					// the restore.
					m_Restore = false;
								
					mHelper.queryInventoryAsync(mGotInventoryListener);	
				}	
				else if(m_Purchase)
				{
					// A null or empty SKU starts nothing and leaves m_Purchase set.
					if(!TextUtils.isEmpty(m_PurchaseSKU))
					{
						m_Purchase = false;
						
						// Every purchase is launched with an empty developer payload.
						String payload = "";
						
						try
						{
							// S, the current instance, is passed as the activity that receives the
							// result.
							mHelper.launchPurchaseFlow(S, m_PurchaseSKU, RC_REQUEST, 
									mPurchaseFinishedListener, payload);
						}
						catch(Exception e)
						{
							// Any exception while launching ends the flow by finishing, without
							// sending a message to Unity.
							if(!m_EclipseTest)
								finish();
						}
					}
				}
			}
		});			
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (m_DebugLog) 
			Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// When the helper exists and declines the result, it goes to the default handling.
		// Otherwise the helper consumed it, or no helper exists, and then the activity finishes
		// because no listener will run.
		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else 
		{
			if (m_DebugLog) Log.d(TAG, "onActivityResult handled by IABUtil.");

			if(mHelper == null)
				finish();
		}
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			if (m_DebugLog) Log.d(TAG, "Query inventory finished.");
			
			if (result.isFailure()) 
			{
				if (m_DebugLog) Log.e(TAG, "Failed to query inventory: " + result);
				if(!m_EclipseTest)
					finish();
				return;
			}

			if (m_DebugLog) Log.d(TAG, "Query inventory was successful.");

			// Each owned purchase is reported twice: first its raw JSON under Restore_JSON, then
			// "sku,payload" under Restore. For example, SKU remove_ads with an empty payload sends
			// "remove_ads,".
			List<Purchase> p = inventory.getAllPurchases();
			
			if(p != null)
			{
				for(Purchase it : p )
				{
					if (m_DebugLog) Log.d(TAG, "Purchased SKU : " + it.getSku() +" [" + it.getDeveloperPayload() + "]");
					
					String s = it.getSku() + "," + it.getDeveloperPayload();
					
					if(m_Unity3d) 
					{
						UnityPlayer.UnitySendMessage(UNITY_LISTENER, "Restore_JSON", it.getOriginalJson());
						UnityPlayer.UnitySendMessage(UNITY_LISTENER, "Restore", s);
					}
				}
			}
			if(!m_EclipseTest)
				finish();
		}
	};

	public void Restore()
	{		
		m_Restore = true;
		
		InitHelper();
	}
	
	/**
	 * Logs the payload and accepts every purchase by returning true.
	 */
	boolean verifyDeveloperPayload(Purchase p) 
	{
		String payload = p.getDeveloperPayload();
		
		if (m_DebugLog) Log.d(TAG, "verifyDeveloperPayload : " + payload);

		return true;
	}
	
	public void Purchase(String SKU)
	{
		m_Purchase = true;
		m_PurchaseSKU = SKU;	
		
		InitHelper();
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (m_DebugLog) Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			
			if (result.isFailure()) 
			{
				if (m_DebugLog)	Log.e(TAG, "Error purchasing: " + result);
				
				// Failure reports the requested SKU from m_PurchaseSKU, not one read from the
				// result.
				if(m_Unity3d)	
					UnityPlayer.UnitySendMessage(UNITY_LISTENER, "Purchase_FAILED", m_PurchaseSKU);
				
				if(!m_EclipseTest)
					finish();
				
				return;
			}       
			
			String sku = purchase.getSku();
			
			if (!verifyDeveloperPayload(purchase)) 
			{
				if (m_DebugLog)	Log.e(TAG, "Error purchasing. Authenticity verification failed.");
				
				if(m_Unity3d)	
					UnityPlayer.UnitySendMessage(UNITY_LISTENER, "Purchase_Verify_FAILED", sku);
				
				if(!m_EclipseTest)
					finish();
				
				return;
			}

			if (m_DebugLog) Log.d(TAG, "Purchase successful. "+sku);
			
			// Success reports the SKU taken from the returned purchase.
			if(m_Unity3d)	
				UnityPlayer.UnitySendMessage(UNITY_LISTENER, "Purchase", sku);
			
			if(!m_EclipseTest)
				finish();
		}
	};
	
	
	/**
	 * Each of these handlers starts a purchase of a fixed SKU in this same activity through the
	 * InitHelper path.
	 */
	public void onPurchaseClicked(View view) 
	{
		Purchase("android.test.purchased");
	}
	
	public void onRefundedClicked(View view) 
	{
		Purchase("android.test.refunded");
	}
	
	public void onCanceledClicked(View view) 
	{
		Purchase("android.test.canceled");
	}
	
	public void onRemoveAdsClicked(View view) 
	{
		Purchase("remove_ads");
	}
	
	public void onRestoreClicked(View view) 
	{
		Restore();
	}	
}
