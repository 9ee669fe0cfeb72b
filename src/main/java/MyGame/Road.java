package MyGame;

import javax.microedition.lcdui.Image;

/**
 * The road pictures, twice the screen width, drawn centered on centerX with their bottom at y.
 */
public final class Road
{
	public int imageCount = 2;
	public Image[] images = new Image[imageCount];
	public int imageIndex;
	public int counter;
	public int centerX, y;
	
	// Ticks each picture shows
	private int frameTicks = 3;
	
	public void update()
	{
		// Each picture shows for three ticks: 150 ms at 50 ms a tick.
		if(++counter >= frameTicks)
		{
			counter = 0;
			imageIndex = (imageIndex + 1) % imageCount;
		}
		
		// The road moves against the steering, and stays where it covers the whole screen.
		if(GameScene.steerDirection == GameScene.STEER_LEFT)
			centerX = Math.min(centerX + GameScene.scrollSpeed, GfxUtil.screenWidth);
		else if(GameScene.steerDirection == GameScene.STEER_RIGHT)
			centerX = Math.max(centerX - GameScene.scrollSpeed, 0);
	}
}
