package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu canvas. currentScreen picks what it shows: 0 the main menu,
 * GfxUtil.levelSelectScreen the level select, infoScreen the controls.
 */
public final class MainMidlet extends Canvas implements Runnable
{
	/**
	 * Set by midMain.show and by choose; the canvas follows it in showScreen.
	 */
	public static int currentScreen;
	
	/**
	 * 2, right after the level select.
	 */
	public static final int infoScreen = GfxUtil.levelSelectScreen + 1;
	
	// Components
	public midMain main;
	private LevelSelectScreen levelSelect;
	private InfoScreen info;
	
	// Images
	public Image backgroundImage;
	
	// State
	private int selected;
	// The screen shown; it follows currentScreen
	private int screen = -1;
	// The screen the last key went down on
	private int keyScreen = -1;
	
	/**
	 * PLAY is item 0, INFO item 1.
	 */
	private static String[] items = { "PLAY", "INFO" };
	
	private static String[] controls =
	{
		"LEFT/RIGHT: STEER",
		"RIGHT SOFT: NITRO",
		"UP/DOWN: BANNERS",
		"FIRE: OPEN BANNER",
		"LEFT SOFT: PAUSE",
		"TAP: STEER, NOS,",
		"PAUSE, BANNERS"
	};
	
	public MainMidlet(midMain main)
	{
		this.main = main;
		setFullScreenMode(true);
		
		try
		{
			backgroundImage = GfxUtil.scale(Image.createImage("/page1/background.png"), GfxUtil.screenWidth, GfxUtil.screenHeight);
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		
		levelSelect = new LevelSelectScreen(this);
		info = new InfoScreen(this);
	}
	
	/**
	 * Catches up with currentScreen: the level select's images are loaded only while it shows, and
	 * it starts anew each time it is entered.
	 */
	private void showScreen()
	{
		if(screen == currentScreen)
			return;
		
		// The images of the screen left are released before the switch.
		if(screen == GfxUtil.levelSelectScreen)
			levelSelect.unloadImages();
		
		screen = currentScreen;
		
		if(screen == GfxUtil.levelSelectScreen)
		{
			levelSelect.loadImages();
			// Loaded before reset, each time the level select is entered.
			levelSelect.reset();
		}
	}
	
	protected void hideNotify()
	{
		if(screen == GfxUtil.levelSelectScreen)
			levelSelect.unloadImages();
		
		// -1 matches no screen, so on return the level select is entered anew, loaded and reset,
		// even if currentScreen never changed.
		screen = -1;
		// A release after the return matches no press.
		keyScreen = -1;
	}
	
	/**
	 * One tick, called on the event thread while the canvas is shown.
	 */
	public void run()
	{
		if(!isShown())
			return;
		
		showScreen();
		
		if(screen == GfxUtil.levelSelectScreen)
			levelSelect.scrollLevels();
		
		repaint();
	}
	
	protected void paint(Graphics g)
	{
		showScreen();
		
		if(screen == GfxUtil.levelSelectScreen)
		{
			levelSelect.paint(g);
			return;
		}
		
		// scale keeps the background's alpha, so the screen is cleared to black first.
		g.setColor(0);
		g.fillRect(0, 0, GfxUtil.screenWidth, GfxUtil.screenHeight);
		g.drawImage(backgroundImage, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		g.setFont(GfxUtil.font);
		
		if(screen == infoScreen)
		{
			g.setColor(0xffffff);
			
			for(int i = 0; i < controls.length; i++)
				g.drawString(controls[i], GfxUtil.screenWidth / 2, GfxUtil.unit + i * GfxUtil.font.getHeight(), Graphics.HCENTER | Graphics.TOP);
			
			return;
		}
		
		for(int i = 0; i < items.length; i++)
		{
			if(selected == i)
			{
				g.drawImage(GfxUtil.selectImage, GfxUtil.screenWidth / 2, itemY(i), Graphics.HCENTER | Graphics.TOP);
				g.setColor(0x000000);
			}
			else
				g.setColor(0xffffff);
			
			// The text is centered on the select image's height.
			g.drawString(items[i], GfxUtil.screenWidth / 2, itemY(i) + GfxUtil.selectImage.getHeight() / 2 - GfxUtil.font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}
	
	// Keys
	
	protected void keyPressed(int key)
	{
		showScreen();
		// Taken after showScreen but before the key acts: FIRE on PLAY records 0, so its release
		// lands on the level select and is dropped.
		keyScreen = screen;
		
		if(screen == GfxUtil.levelSelectScreen)
			levelSelect.keyPressed(key);
		else if(screen == infoScreen)
		{
			// -7 and -6 are the soft keys Host names RIGHT_SOFT and LEFT_SOFT.
			if(key == -7)
				info.onBack();
			else if(key == -6)
				info.onExit();
		}
		else if(key == -1 || key == -2)
			selected = (selected + 1) % items.length;
		else if(key == -5)
			choose();
		
		repaint();
	}
	
	protected void keyReleased(int key)
	{
		showScreen();
		
		// A release whose press came on another screen is not for this one.
		if(screen == GfxUtil.levelSelectScreen && keyScreen == screen)
			levelSelect.keyReleased(key);
		
		repaint();
	}
	
	// Pointer
	
	protected void pointerPressed(int x, int y)
	{
		showScreen();
		
		if(screen == GfxUtil.levelSelectScreen)
			levelSelect.pointerPressed(x, y);
		else if(screen == 0)
		{
			for(int i = 0; i < items.length; i++)
			{
				// The select image's box, centered on the width and one image high from itemY(i);
				// its edges themselves miss.
				if(x > (GfxUtil.screenWidth - GfxUtil.selectImage.getWidth()) / 2 && x < (GfxUtil.screenWidth + GfxUtil.selectImage.getWidth()) / 2 && y > itemY(i) && y < itemY(i) + GfxUtil.selectImage.getHeight())
				{
					selected = i;
					choose();
				}
			}
		}
		
		repaint();
	}
	
	// Utilities
	
	private int itemY(int item)
	{
		// On 240x320 with unit 32: PLAY from 128, INFO from 192, each one unit tall.
		return GfxUtil.screenHeight / 2 + (2 * item - 1) * GfxUtil.unit;
	}
	
	private void choose()
	{
		currentScreen = selected == 0 ? GfxUtil.levelSelectScreen : infoScreen;
	}
}
