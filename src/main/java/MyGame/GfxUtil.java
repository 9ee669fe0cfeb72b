package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen sizes, layout unit, timing, the shared font and images, and the scaling and random helpers
 * that every screen uses.
 */
public final class GfxUtil
{
	// Screen
	public static int screenWidth, screenHeight;
	public static int unit;
	
	// Timing: one tick of the game and menu canvases
	public static final int tickMs = 50;
	
	// The menu canvas's level-select index
	public static final int levelSelectScreen = 1;
	
	public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	
	// Shared images
	public static Image defaultHudImage;
	public static Image selectImage;
	public static Image backImage;
	public static Image background;
	
	private static Random random = new Random();
	
	/**
	 * Sets the layout unit from the screen size and loads the shared images; screenWidth and
	 * screenHeight must be set first.
	 */
	public static void loadImages() throws IOException
	{
		// Every image below is sized in units, so unit comes first.
		unit = screenHeight / 10;
		
		// Half the shorter side makes the select image 120 wide on 240x320 in either orientation.
		int shorter = screenHeight > screenWidth ? screenWidth : screenHeight;
		
		// On 240x320: hud 160x32, select 120x32, back 32x32.
		defaultHudImage = scale(Image.createImage("/reusable/hud.png"), screenWidth * 2 / 3, unit);
		selectImage = scale(Image.createImage("/reusable/select.png"), shorter / 2, unit);
		backImage = scale(Image.createImage("/reusable/back.png"), unit, unit);
		background = scale(Image.createImage("/reusable/background.png"), screenWidth, screenHeight);
	}
	
	/**
	 * A width by height copy of image, nearest pixel, keeping its transparency.
	 */
	public static Image scale(Image image, int width, int height)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		// One ARGB int per pixel.
		int[] source = new int[w * h];
		int[] target = new int[width * height];
		
		image.getRGB(source, 0, w, 0, 0, w, h);
		
		for(int y = 0; y < height; y++)
			for(int x = 0; x < width; x++)
				target[y * width + x] = source[(y * h / height) * w + x * w / width];
		
		// true keeps the alpha that getRGB read.
		return Image.createRGBImage(target, width, height, true);
	}
	
	/**
	 * A random value from min to max, both included.
	 */
	public static int randomInt(int min, int max)
	{
		// max must not be below min, or nextInt gets a count under 1 and throws. randomInt(2, 4)
		// is 2 plus nextInt(3): 2, 3 or 4.
		return min + random.nextInt(max - min + 1);
	}
	
	/**
	 * Fills values with random values from min to max and returns it.
	 */
	public static int[] randomValues(int[] values, int min, int max)
	{
		// Fills in place; the array passed in is the one returned.
		for(int i = 0; i < values.length; i++)
			values[i] = randomInt(min, max);
		
		return values;
	}
}
