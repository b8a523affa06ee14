// Stand-in for the Millennial Media SDK's MMException: not its maker's code.
package com.millennialmedia.android;

public class MMException extends Exception
{
	public MMException(String Message)
	{
		super(Message);
	}
}
