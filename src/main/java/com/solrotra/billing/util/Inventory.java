/*
 * Holds the purchases that queryPurchases adds; getAllPurchases hands back that same list.
 */
package com.solrotra.billing.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory
{
	List<Purchase> m_Purchases = new ArrayList<Purchase>();

	public List<Purchase> getAllPurchases()
	{
		return m_Purchases;
	}
}
