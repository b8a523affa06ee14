/*
 * Shows ads from an Android activity through static methods that share one activity, one layout
 * and one banner view. Create builds a full-screen vertical LinearLayout holding a banner AdView,
 * places it at the top or bottom and starts loading it. Show, SetAlign and Destroy then act on
 * those same views. The others dereference m_Main or m_Layout without a null check, so Create must
 * run before any other call except Destroy. ShowMMedia separately fetches a Millennial Media
 * interstitial and displays it when the request completes.
 */
package com.solrotra.admob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class UT_Admob
{
	public static final String TAG = "MSG";

	/**
	 * Container for the banner; it fills the activity, so its gravity alone decides where the
	 * banner sits.
	 */
	static LinearLayout m_Layout;
	/**
	 * Activity set by Create; every UI-thread post and screen-size query goes through it.
	 */
	static Activity m_Main;

	static AdView m_adView;
	static boolean m_Align;
	/**
	 * Banner size in pixels, recorded by the layout listener; stays 0 until the banner has been
	 * laid out with a nonzero height.
	 */
	static int m_adWidth;
	static int m_adHeight;
	static MMInterstitial m_MMAd;

	//--------------------------------------------------------
	public static void Create(Activity Main, final String ID, final boolean AlignTop, final int AdType)
	//--------------------------------------------------------
	{
		// Stored before posting so the runnable and later calls can reach the activity.
		m_Main = Main;

		m_Main.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Destroy();

				// AdType values outside 0 to 4 fall through the switch and keep this smart banner.
				AdSize sz = AdSize.SMART_BANNER;

				switch (AdType)
				{
					case 0: sz = AdSize.SMART_BANNER; break;
					case 1: sz = AdSize.BANNER; break;
					case 2: sz = AdSize.IAB_BANNER; break;
					case 3: sz = AdSize.IAB_LEADERBOARD; break;
					case 4: sz = AdSize.IAB_MRECT; break;
				}

				m_adView = new AdView(m_Main, sz, ID);
				AdRequest adRequest = new AdRequest();

				m_Layout = new LinearLayout(m_Main);
				m_Layout.setOrientation(LinearLayout.VERTICAL);
				// addContentView layers the layout on top of the activity's existing content
				// instead of replacing it.
				m_Main.addContentView(m_Layout, new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT,
		            ViewGroup.LayoutParams.MATCH_PARENT));
				m_Layout.addView(m_adView, new ViewGroup.LayoutParams(
		            ViewGroup.LayoutParams.MATCH_PARENT,
		            ViewGroup.LayoutParams.WRAP_CONTENT));

				m_Align = AlignTop;
				SetAlign(m_Align);

				m_adView.loadAd(adRequest);

		        Log.d(TAG, "UT_Admob Create");

		        // Record the ad size once it has been laid out
		        m_adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		        {
					@Override
					public void onGlobalLayout()
					{
						// Layout passes that run before the ad has any height are skipped, so zero
						// sizes are never recorded; gravity is reapplied once a real size is
						// known.
						if (m_Layout != null && m_adView.getHeight() > 0)
						{
							m_adWidth = m_adView.getWidth();
							m_adHeight = m_adView.getHeight();
							SetAlign(m_Align);
						}
					}
				});
			}
		});
	}

	//--------------------------------------------------------
	public static void ShowMMedia(final String ID)
	//--------------------------------------------------------
	{
		m_Main.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				MMSDK.setLogLevel(3);

				// initialize the ad
				m_MMAd = new MMInterstitial(m_Main);
				
				// Fetching starts here, and the listener set below shows the interstitial when the
				// request completes.
				if (m_MMAd != null)
				{
					m_MMAd.setApid(ID);
					m_MMAd.fetch();
		            m_MMAd.setListener(new RequestListener()
		            {
		                @Override
		                public void requestCompleted(MMAd ad)
		                {
		                	// The interstitial appears only after a completed request; failures
		                	// and the other callbacks do nothing.
		                	m_MMAd.display();
		                }
		
		                @Override
		                public void requestFailed(MMAd ad, MMException exception)
		                {
		                }
		
		                @Override
		                public void MMAdOverlayLaunched(MMAd ad)
		                {
		                }
		
		                @Override
		                public void MMAdRequestIsCaching(MMAd ad)
		                {
		                }
		            });
				}
			}
		});
	}

	//--------------------------------------------------------
	public static void SetAlign(boolean AlignTop)
	//--------------------------------------------------------
	{
		m_Align = AlignTop;

		// The layout is used directly, so this needs a layout built by Create and, like other view
		// changes, belongs on the UI thread.
		if (m_Align)
			m_Layout.setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL);
		else
			m_Layout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
	}

	//--------------------------------------------------------
	public static void Show(final boolean bShow)
	//--------------------------------------------------------
	{
		m_Main.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
				m_adView.setVisibility(bShow ? View.VISIBLE : View.GONE);
			}
		});
	}

	//--------------------------------------------------------
	public static int GetWidth()
	//--------------------------------------------------------
	{
		// Returns 0 until the banner's first layout with a nonzero height.
		return m_adWidth;
	}

	//--------------------------------------------------------
	public static int GetHeight()
	//--------------------------------------------------------
	{
		return m_adHeight;
	}

	//--------------------------------------------------------
	public static int GetScreenWidth()
	//--------------------------------------------------------
	{
		Display display = ((WindowManager) m_Main.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point pt = new Point();

		// Display.getSize is missing on older Android versions and throws NoSuchMethodError there,
		// so the older getWidth and getHeight calls fill the point instead.
		try
		{
			display.getSize(pt);
		}
		catch (NoSuchMethodError e)
		{
			pt.x = display.getWidth();
			pt.y = display.getHeight();
		}
		
		return pt.x;
	}

	//--------------------------------------------------------
	public static int GetScreenHeight()
	//--------------------------------------------------------
	{
		Display display = ((WindowManager) m_Main.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point pt = new Point();

		try
		{
			display.getSize(pt);
		}
		catch (NoSuchMethodError e)
		{
			pt.x = display.getWidth();
			pt.y = display.getHeight();
		}
		
		return pt.y;
	}

	//--------------------------------------------------------
	public static void Destroy()
	//--------------------------------------------------------
	{
		// Before Create has stored an activity there is no UI thread to post to, so nothing
		// happens.
		if (m_Main != null)
		{
			m_Main.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Each view is null-checked and nulled after release, so repeated Destroy
					// calls do nothing further.
					if (m_Layout != null)
					{
						m_Layout.removeAllViews();
						m_Layout.setVisibility(View.GONE);
						m_Layout = null;
					}

					if (m_adView != null)
					{
						m_adView.destroy();
						m_adView = null;
					}

					Log.d(TAG, "UT_Admob Destroy");
				}
			});
		}
	}
}
