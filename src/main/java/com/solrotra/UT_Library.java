/*
 * Holds the activity given to Create and reads, through it, the ANDROID_ID setting and the app's
 * versionName (empty if the package lookup fails); Create must run before either getter.
 */
package com.solrotra;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class UT_Library 
{
	static Activity m_Main;
	
	public static void Create (Activity Main)
	{
		m_Main = Main;
	}
	
	public static String GetUniqueID ()
	{
		return Settings.Secure.getString(m_Main.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String GetVersion ()
	{
		try
		{
			return m_Main.getPackageManager().getPackageInfo(m_Main.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
