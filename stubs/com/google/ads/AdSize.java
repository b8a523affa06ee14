// Stand-in for the legacy AdMob SDK's AdSize: not its maker's code. Sizes are in dp; a width of -1 is
// the full width (the smart banner).
package com.google.ads;

public class AdSize
{
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	final int m_Width;
	final int m_Height;

	AdSize(int Width, int Height)
	{
		m_Width = Width;
		m_Height = Height;
	}
}
