// Stand-in for the legacy AdMob SDK's AdRequest: not its maker's code. An empty request.
package com.google.ads;

public class AdRequest
{
}
