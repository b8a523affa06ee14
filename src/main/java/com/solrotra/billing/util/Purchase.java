/*
 * Parses one purchase's JSON: productId is required, so the constructor throws JSONException
 * without it, while developerPayload is read with optString and becomes empty when absent.
 */
package com.solrotra.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	String m_OriginalJson;
	String m_Sku;
	String m_DeveloperPayload;

	public Purchase(String Json, String Signature) throws JSONException
	{
		JSONObject o = new JSONObject(Json);
		m_OriginalJson = Json;
		m_Sku = o.getString("productId");
		m_DeveloperPayload = o.optString("developerPayload");
	}

	public String getSku()
	{
		return m_Sku;
	}

	public String getDeveloperPayload()
	{
		return m_DeveloperPayload;
	}

	public String getOriginalJson()
	{
		return m_OriginalJson;
	}

	public String toString()
	{
		return "PurchaseInfo:" + m_OriginalJson;
	}
}
