// Stand-in for Unity's player: not Unity's code. UnitySendMessage only logs the call, so that a run
// shows what Unity would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String Object, String Method, String Message)
	{
		// This stub only logs; Unity calls the named method on the named GameObject.
		Log.d("Unity", Object + "." + Method + "(" + Message + ")");
	}
}
