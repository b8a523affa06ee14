/*
 * Shows one banner ad and one-off interstitial ads over an activity, doing every view change on
 * the UI thread through runOnUiThread. Create stores the activity in static state and clears any
 * earlier banner. It then places a new AdHubView in a full-screen vertical LinearLayout whose
 * gravity pins it to the top or bottom centre. A layout listener copies the banner's size into
 * static fields that GetWidth and GetHeight return, so both read 0 until a layout with nonzero
 * height. Show and ShowInterstitial use m_Main without a check, so Create must run first.
 */
package com.solrotra;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.sec.android.ad.AdHubInterstitial;
import com.sec.android.ad.AdHubView;
import com.sec.android.ad.AdInterstitialListener;
import com.sec.android.ad.info.AdSize;

public class UT_Adhub 
{
	public static final String TAG = "MSG";
	
	static AdHubView mAdHubView;
	static Activity m_Main;
	static LinearLayout m_Layout;	
	/**
	 * Banner size in pixels from the latest layout with nonzero height; written only by the layout
	 * listener in Create.
	 */
	static int m_adWidth = 0;
	static int m_adHeight = 0;
	    
	public static void Create (Activity Main,final String ID,final boolean AlignTop)
	{
		m_Main = Main;
		Main.runOnUiThread (new Runnable()
		{
			@Override
			public void run() 
			{	
				// Create's runnable is already on the UI thread, so runOnUiThread inside Destroy
				// runs at once: the old layout is emptied and hidden before the new one is built.
				Destroy();
				
				mAdHubView = new AdHubView(m_Main, ID, AdSize.BANNER);
				
				m_Layout = new LinearLayout (m_Main);
				m_Layout.setOrientation(LinearLayout.VERTICAL);
				// addContentView lays the layout over the activity's existing content rather than
				// replacing it, and MATCH_PARENT lets gravity place the banner anywhere on screen.
				m_Main.addContentView(m_Layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
				m_Layout.addView (mAdHubView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));				
				
				if(AlignTop)m_Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				else		m_Layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);			
				
				mAdHubView.setRefreshRate(15000);
				mAdHubView.startAd();
				
				Log.d(TAG, "UT_Adhub Create");
				
				// Record the banner size once it has been laid out
				mAdHubView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		        {
		            @SuppressWarnings("deprecation")
					public void onGlobalLayout()
		            {
		            	// The listener stays registered after Destroy, and this check stops it
		            	// from using a discarded layout.
		            	if(m_Layout == null) return;
		            	// A height of 0 means the banner has not been laid out with content yet,
		            	// so the earlier size is kept.
		            	if (mAdHubView.getHeight() > 0)
		            	{
		            		m_adWidth = mAdHubView.getWidth();
		            		m_adHeight = mAdHubView.getHeight();
		            		
		            		if(AlignTop)m_Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    				else		m_Layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		            	}
		            }
				});		
			}
		});		
	}
	
	/**
	 * Each call builds a new AdHubInterstitial, and its listener only logs, so the caller learns
	 * nothing of success or failure.
	 */
	public static void ShowInterstitial(final String ID)
	{
		m_Main.runOnUiThread (new Runnable()
		{
			@Override
			public void run() 
			{
				final AdHubInterstitial adHubInterstitial = new AdHubInterstitial(m_Main, ID);
				adHubInterstitial.setListener(new AdInterstitialListener() 
				{
					@Override
					public void onAdInterstitialFailed(AdHubInterstitial ad, Exception e) 
					{
						Log.d(TAG, "onAdInterstitialFailed : "+e.toString());
					}
		
					@Override
					public void onAdInterstitialClosed(AdHubInterstitial ad) 
					{
						Log.d(TAG, "onAdInterstitialClosed called");
					}
		
					@Override
					public void onAdInterstitialReceived(AdHubInterstitial ad) 
					{
						Log.d(TAG, "onAdInterstitialReceived called");
					}
				});
				adHubInterstitial.startAd();
			}
		});  
	}
	
	public static void Show(final boolean bShow)
	{
		m_Main.runOnUiThread (new Runnable()
		{
			@Override
			public void run() 
			{	
				// GONE, unlike INVISIBLE, lets the banner take no space in the layout while
				// hidden.
				mAdHubView.setVisibility(bShow ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	public static int GetWidth()
	{
		return m_adWidth;
	}
	
	public static int GetHeight()
	{
		return m_adHeight;
	}
	
	/**
	 * Does nothing when Create has never run. The banner is only dropped by reference, and its
	 * layout is emptied and hidden but stays attached to the activity's content.
	 */
	public static void Destroy()
	{
		if(m_Main == null)
			return;
		
		m_Main.runOnUiThread (new Runnable()
		{
			@Override
			public void run() 
			{
				if(m_Layout != null)
				{
					m_Layout.removeAllViews();
					m_Layout.setVisibility(View.GONE);
					m_Layout = null;
				}		
				
				if(mAdHubView != null)
				{
					mAdHubView = null;
				}
				
				Log.d(TAG, "UT_Adhub Destroy");
			}
		});
	}
}
