/*
 * Pairs a billing code with a message that carries the code, so (3, "X") reads "X (response: 3)";
 * only code 0 counts as success.
 */
package com.solrotra.billing.util;

public class IabResult
{
	int m_Response;
	String m_Message;

	public IabResult(int Response, String Message)
	{
		m_Response = Response;
		m_Message = Message + " (response: " + Response + ")";
	}

	public boolean isSuccess()
	{
		return m_Response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}

	public String toString()
	{
		return "IabResult: " + m_Message;
	}
}
