/*
 * A level picker. It shows a column of LEVEL_COUNT thumbnails on the left edge, an enlarged
 * preview with a selector bar that slides in from the right, and an extra entry at index
 * LEVEL_COUNT that opens an advertisement. selected ranges from 0 to LEVEL_COUNT. paint,
 * pointerPressed and moveSelection share selectorX: each change of selection resets it off-screen,
 * and scrollLevels moves it left until it is centred beside the column. GameConfig.levelStates
 * decides locking, where 0 shows locks and a score and 1 lets the level start. loadImages must run
 * before reset, which reads the preview size.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class LevelSelectScreen
{
	// Components
	private midMain main;
	
	// State
	private int selected = 0;
	/**
	 * The x centre of the preview, the selector bar and the level label.
	 */
	private int selectorX;
	
	// Images
	private Image[] squareImages = new Image[GameConfig.LEVEL_COUNT];
	private Image fadeImage;
	private Image[] squareBigImages = new Image[GameConfig.LEVEL_COUNT];
	/**
	 * Static, and cleared again by unloadImages.
	 */
	private static Sprite lockSprite;
	
	// Titles
	private static String[] levelNames =
	{
		"LEVEL 1",
		"LEVEL 2",
		"LEVEL 3",
		"LEVEL 4",
		"LEVEL 5",
		"MORE FUN"
	};
	
	public LevelSelectScreen(MainMidlet midlet)
	{
		main = midlet.main;
	}
	
	public void loadImages()
	{
		try 
		{
			// Sizes come from the shorter screen side. With a 240x320 screen and LEVEL_COUNT 5,
			// thumbnails are 48 px and the preview is 120 px.
			int shorter = GfxUtil.screenHeight > GfxUtil.screenWidth ? GfxUtil.screenWidth : GfxUtil.screenHeight;
			
			for(int i = 0; i < GameConfig.LEVEL_COUNT; i++)
			{
				squareImages[i] = GfxUtil.scale(Image.createImage("/page3/level/square" + i + ".png"), shorter / GameConfig.LEVEL_COUNT, shorter / GameConfig.LEVEL_COUNT);
				squareBigImages[i] = GfxUtil.scale(Image.createImage("/page3/level/square" + i + ".png"), (int)(shorter * 0.5), (int)(shorter * 0.5));
			}
			
			fadeImage = GfxUtil.scale(Image.createImage("/reusable/fade.png"), shorter / GameConfig.LEVEL_COUNT, shorter / GameConfig.LEVEL_COUNT);
			
			// The lock is sized to the selector bar's height and has a single frame.
			Image lock = GfxUtil.scale(Image.createImage("/reusable/lock.png"), GfxUtil.selectImage.getHeight(), GfxUtil.selectImage.getHeight());
			lockSprite = new Sprite(lock, lock.getWidth(), lock.getHeight());
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		} 
	}
	
	public void unloadImages()
	{
		for(int i = 0; i < GameConfig.LEVEL_COUNT; i++)
		{
			squareImages[i] = null;
			squareBigImages[i] = null;
		}
		
		fadeImage = null;
		
		lockSprite = null;
	}
	
	public void reset()
	{
		selected = 0;
		// Starts the preview half its width past the right edge, so scrollLevels slides it in.
		selectorX = GfxUtil.screenWidth + squareBigImages[0].getWidth() / 2;		
		// Reloads levelStates, which paint and selectLevel read.
		GameConfig.load();
	}
	
	protected void paint(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, GfxUtil.screenWidth, GfxUtil.screenHeight);
		
		g.drawImage(main.screen.backgroundImage, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(GfxUtil.background, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

		// Draw Square
		g.setColor(0xffffff);
		// Centres the column vertically. With 5 squares of 48 px on a 320 px screen: 2*48 plus 24
		// for the odd count gives 120, so the column starts at 160-120 = 40.
		int sqY = (GameConfig.LEVEL_COUNT / 2) * squareImages[0].getHeight();

		if(GameConfig.LEVEL_COUNT % 2 != 0)
			sqY += squareImages[0].getHeight() / 2;

		sqY = GfxUtil.screenHeight / 2 - sqY;

		for(int i = 0; i < GameConfig.LEVEL_COUNT; i++)
		{
			g.drawImage(squareImages[i], 0, sqY, Graphics.LEFT | Graphics.TOP);

			// Every thumbnail except the selected one gets the fade overlay, so with the extra
			// entry selected all are faded.
			if(selected != i)
				g.drawImage(fadeImage, 0, sqY, Graphics.LEFT | Graphics.TOP);

			sqY += squareImages[0].getHeight();
		}

		if(selected < GameConfig.LEVEL_COUNT)
			g.drawImage(squareBigImages[selected], selectorX, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

		// Draw Selector
		g.drawImage(GfxUtil.selectImage, selectorX, GfxUtil.unit * 2, Graphics.HCENTER | Graphics.TOP);

		// Draw Level Name
		g.setColor(0x000000);
		g.setFont(GfxUtil.font);

		// Only the extra entry shows a name; real levels show a score or UNLOCKED instead.
		if(selected == GameConfig.LEVEL_COUNT)
			g.drawString(levelNames[levelNames.length - 1], selectorX - GfxUtil.font.stringWidth(levelNames[selected]) / 2, GfxUtil.unit * 2 + GfxUtil.selectImage.getHeight() / 2 - GfxUtil.font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

		if(selected < GameConfig.LEVEL_COUNT)
		{
			if(GameConfig.levelStates[selected] == 0)
			{
				lockSprite.setFrame(0);

				lockSprite.setPosition(selectorX - GfxUtil.selectImage.getWidth() / 2 - lockSprite.getWidth() / 2, GfxUtil.unit * 2);
				lockSprite.paint(g);

				lockSprite.setPosition(selectorX + GfxUtil.selectImage.getWidth() / 2 - lockSprite.getWidth() / 2, GfxUtil.unit * 2);
				lockSprite.paint(g);
			}

			// A locked level shows 500 times its index, so index 3 shows 1500.
			int score = selected * 500;
			g.setColor(0x000000);

			if(GameConfig.levelStates[selected] == 0)
				g.drawString("" + score, selectorX - GfxUtil.font.stringWidth("" + score) / 2, GfxUtil.unit * 2 + GfxUtil.selectImage.getHeight() / 2 - GfxUtil.font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
			else
				g.drawString("UNLOCKED", selectorX - GfxUtil.font.stringWidth("UNLOCKED") / 2, GfxUtil.unit * 2 + GfxUtil.selectImage.getHeight() / 2 - GfxUtil.font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

		}
		
		// Paint Back Button
		g.drawImage(GfxUtil.backImage, GfxUtil.screenWidth, GfxUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

		if(AdBanner.hudImage != null)
		{
			// The banner sits top-right of the column, or at mid-height when the extra entry is
			// selected; pointerPressed hit-tests the same spots.
			if(selected != GameConfig.LEVEL_COUNT)
				g.drawImage(AdBanner.hudImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(AdBanner.hudImage, squareImages[0].getWidth(), GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
		}
		else
		{
			if(selected != GameConfig.LEVEL_COUNT)
				g.drawImage(GfxUtil.defaultHudImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(GfxUtil.defaultHudImage, squareImages[0].getWidth(), GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
		}
	}
	
	// Keys
	
	public void keyPressed(int key)
        {
		// The -2 key moves forward and wraps from the extra entry to level 0; the -1 key moves
		// back and wraps from 0 to the extra entry.
		switch(key)
		{
		case -2:
			moveSelection(GameConfig.LEVEL_COUNT, 0, 1);
			break;
			
		case -1:
			moveSelection(0, GameConfig.LEVEL_COUNT, -1);
			break;
		}
	}

	public void keyReleased(int key)
	{
		switch(key)
		{
		case -7:
			// The keys act on release: -7 returns to screen 0 and -5 selects.
			MainMidlet.currentScreen = 0;
			break;
		case -5:
			selectLevel();
			break;
		}
	}
	private void selectLevel()
	{
		// Only levels with state 1 start; locked levels ignore the request, and the extra entry
		// opens the advertisement.
		if(selected < GameConfig.LEVEL_COUNT)
		{
			if(GameConfig.levelStates[selected] == 1)
			{
				GameConfig.setLevel(selected);
				main.show(GfxUtil.levelSelectScreen, GameCanvas.gameCanvas);

			}
		}
		else
		{
			main.openAdvertisement();
		}
	}
	// Pointer
	
	protected void pointerPressed(int x, int y)
	{
		// Repeats paint's column layout for hit-testing. The bounds are strict, so a press on a
		// thumbnail's top or bottom edge row selects nothing. A hit does not return, so the tests
		// below run with the new selection.
		int sqY = (GameConfig.LEVEL_COUNT / 2) * squareImages[0].getHeight();

		if(GameConfig.LEVEL_COUNT % 2 != 0)
			sqY += squareImages[0].getHeight() / 2;

		sqY = GfxUtil.screenHeight / 2 - sqY;

		for(int i = 0; i < GameConfig.LEVEL_COUNT; i++)
		{
			if(x < squareImages[0].getWidth() && sqY < y && sqY + squareImages[0].getHeight() > y)
			{
				selected = i;
				selectorX = GfxUtil.screenWidth + squareBigImages[0].getWidth() / 2;
			}

			sqY += squareImages[0].getHeight();
		}

		// The back button is tested before the preview, so a press there never selects a level.
		if(x > GfxUtil.screenWidth - GfxUtil.backImage.getWidth() && y > GfxUtil.screenHeight - GfxUtil.backImage.getHeight())
		{
			MainMidlet.currentScreen = 0;
			return;
		}
		
		// The hit box is the preview where paint draws it, centred on the screen.
		if(x > selectorX - squareBigImages[0].getWidth() / 2 && x < selectorX + squareBigImages[0].getWidth() / 2 && y > (GfxUtil.screenHeight - squareBigImages[0].getHeight()) / 2 && y < (GfxUtil.screenHeight + squareBigImages[0].getHeight()) / 2)
		{
			// The box follows the current selectorX, so while the preview is still sliding in, the
			// hit area moves with it.
			selectLevel();
			return;
		}
			
		 
		// The banner is where paint draws it: at the top, or at mid-screen for the extra entry.
		if(AdBanner.hudImage != null)
		{
			int adY = selected != GameConfig.LEVEL_COUNT ? 0 : GfxUtil.screenHeight / 2 - AdBanner.hudImage.getHeight() / 2;
			// The press must also be right of the thumbnail column, where the banner is drawn.
			if(x > squareImages[0].getWidth() && y >= adY && y < adY + AdBanner.hudImage.getHeight())
			{	main.openAdvertisement();		
			}
		}
		else
		{
			int adY = selected != GameConfig.LEVEL_COUNT ? 0 : GfxUtil.screenHeight / 2 - GfxUtil.defaultHudImage.getHeight() / 2;
			if(x > squareImages[0].getWidth() && y >= adY && y < adY + GfxUtil.defaultHudImage.getHeight())
		{
				main.openAdvertisement();
		}
	}
	}
	
	// Utilities
	
	private void moveSelection(int currentOption, int targetOption, int step)
	{
		// Wraps at the ends. With LEVEL_COUNT 5, moving forward from 5 gives 0 and moving back
		// from 0 gives 5.
		if(selected == currentOption)
			selected = targetOption;
		else
			selected += step;
			
		// Every change of selection restarts the slide-in from off-screen.
		selectorX = GfxUtil.screenWidth + squareBigImages[0].getWidth() / 2;
	}
	
	public void scrollLevels()
	{
		// The target is the middle of the area right of the column: at a width of 240 with 48 px
		// squares that is 48+96 = 144. Each call moves 2% of the width (4 px here) and stops at
		// the first value at or left of the target.
		if(selectorX > squareImages[0].getWidth() + (GfxUtil.screenWidth - squareImages[0].getWidth()) / 2)
			selectorX -= (int)(GfxUtil.screenWidth * 0.02);
	}
}
