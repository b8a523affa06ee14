// Stand-in for Google Play's in-app billing service: not the Play Store. Billing is supported, nothing
// is owned but what a test adds, and every buy is answered unpaid (response 1, the user cancelled).
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub
{
	final ArrayList<String> m_Data = new ArrayList<String>();
	final ArrayList<String> m_Signatures = new ArrayList<String>();

	public void addPurchase(String Json, String Signature)
	{
		m_Data.add(Json);
		m_Signatures.add(Signature);
	}

	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return 0;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle b = new Bundle();
		// This stub always returns 1 and no BUY_INTENT, unlike Play.
		b.putInt("RESPONSE_CODE", 1);
		return b;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(m_Data));
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(m_Signatures));
		return b;
	}
}
