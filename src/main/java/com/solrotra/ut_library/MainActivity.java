/*
 * Test activity that starts the library, logs its unique ID and version, and opens the in-app
 * screen with its own layout and itself as the main activity.
 */
package com.solrotra.ut_library;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.solrotra.UT_InApp;
import com.solrotra.UT_InAppActivity;
import com.solrotra.UT_Library;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		UT_Library.Create(this);

		Log.d("MSG", UT_Library.GetUniqueID());
		Log.d("MSG", UT_Library.GetVersion());

		// These static flags are set before UT_InApp.Create runs, so they are already in place
		// when it is called.
		UT_InAppActivity.m_Unity3d = false;
		UT_InAppActivity.m_EclipseTest = true;
		UT_InAppActivity.m_EclipseLayout = R.layout.activity_inapp;
		UT_InAppActivity.m_EclipseMain = this;
		UT_InApp.Create(this, "", true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
