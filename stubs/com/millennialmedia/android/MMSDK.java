// Stand-in for the Millennial Media SDK's MMSDK: not its maker's code.
package com.millennialmedia.android;

public class MMSDK
{
	public static void setLogLevel(int Level)
	{
	}
}
