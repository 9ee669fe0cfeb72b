package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service's class, which this project does not have. It serves no banner, so
 * the game shows its own (GfxUtil.defaultHudImage), and it only prints where the service would open
 * the advertiser's page or show a full-screen ad.
 */
public final class AdBanner
{
	/**
	 * A banner served by the ad service; none here.
	 */
	public static Image hudImage;
	
	public static void openPage()
	{
		System.out.println("AdBanner stand-in: advertiser's page");
	}
	
	public static void showFullScreen()
	{
		System.out.println("AdBanner stand-in: full-screen ad");
	}
}
