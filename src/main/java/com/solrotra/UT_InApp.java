/*
 * Drives UT_InAppActivity through its static fields. Each call sets the fields that activity reads
 * in onCreate, then starts it without a transition animation. Purchase and Restore first finish
 * any running instance held in S, so the new flow replaces it. Create must run first because the
 * other calls use m_Main.
 */
package com.solrotra;

import android.app.Activity;
import android.content.Intent;

public class UT_InApp 
{
	static final String TAG = "MSG";
	
	static Activity m_Main;
	
	public static void Create (Activity Main,String BasePublicKey,boolean DebugLog)
	{
		m_Main = Main;
		
		UT_InAppActivity.m_DebugLog = DebugLog;
		UT_InAppActivity.base64EncodedPublicKey = BasePublicKey;
		
		// A billing activity is started at once only in the m_EclipseTest mode; otherwise Create
		// just stores the settings.
		if(UT_InAppActivity.m_EclipseTest)
		{
			m_Main.startActivity(new Intent (m_Main, UT_InAppActivity.class));
			m_Main.overridePendingTransition(0, 0);
		}
	}
	
	public static void Destroy ()
	{
		m_Main.runOnUiThread (new Runnable()
		{
			public void run () 
			{
				if(UT_InAppActivity.S != null)
					UT_InAppActivity.S.finish();									
			}
		});		
	}
	
	public static void Purchase(final String SKU)
	{
		m_Main.runOnUiThread (new Runnable()
		{
			public void run () 
			{
				if(UT_InAppActivity.S != null)
					UT_InAppActivity.S.finish();
				
				// These flags are set before startActivity because the new activity's onCreate
				// reads them; if both are set, Restore runs first.
				UT_InAppActivity.m_Purchase 	= true;
				UT_InAppActivity.m_PurchaseSKU	= SKU;	
				
				m_Main.startActivity(new Intent (m_Main, UT_InAppActivity.class));
				m_Main.overridePendingTransition(0, 0);
			}
		});
	}
	
	public static void Restore()
	{
		m_Main.runOnUiThread (new Runnable()
		{
			public void run () 
			{
				if(UT_InAppActivity.S != null)
					UT_InAppActivity.S.finish();
				
				UT_InAppActivity.m_Restore = true;				
					
				m_Main.startActivity(new Intent (m_Main, UT_InAppActivity.class));
				m_Main.overridePendingTransition(0, 0);
			}
		});
	}
}
