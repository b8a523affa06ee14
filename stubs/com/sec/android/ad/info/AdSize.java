// Stand-in for the Samsung AdHub SDK's AdSize: not its maker's code. Sizes are in dp.
package com.sec.android.ad.info;

public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	public final int m_Width;
	public final int m_Height;

	AdSize(int Width, int Height)
	{
		m_Width = Width;
		m_Height = Height;
	}
}
