// Stand-in for the Millennial Media SDK's MMAd: not its maker's code.
package com.millennialmedia.android;

public interface MMAd
{
}
