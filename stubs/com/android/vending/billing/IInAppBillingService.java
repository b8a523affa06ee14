// Stand-in for Google Play's in-app billing interface (version 3): not its maker's code. Only the three
// calls that IabHelper makes, and a Stub whose asInterface takes a local binder.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService
{
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	public static abstract class Stub extends Binder implements IInAppBillingService
	{
		public static IInAppBillingService asInterface(IBinder obj)
		{
			// This is a plain cast; Android's generated Stub wraps a remote binder in a proxy.
			return (IInAppBillingService) obj;
		}
	}
}
