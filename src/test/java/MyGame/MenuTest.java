package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void playOpensTheLevelSelectAndInfoTheInfoScreen()
	{
		Host.menu();
		// A tap on INFO.
		Host.choose(1);
		assertEquals(MainMidlet.infoScreen, MainMidlet.currentScreen);
		
		// INFO stays chosen; down moves to PLAY.
		Host.menu();
		// One down from INFO: (1 + 1) % 2 = 0, which is PLAY.
		Host.key(Host.DOWN);
		Host.key(Host.FIRE);
		assertEquals(GfxUtil.levelSelectScreen, MainMidlet.currentScreen);
		// The release of that key is not a choice on the level select.
		assertTrue(Host.current() instanceof MainMidlet);
		
		Host.menu();
		Host.choose(0);
		assertEquals(GfxUtil.levelSelectScreen, MainMidlet.currentScreen);
	}
	
	@Test
	public void infoScreenBackAndExitReturnToTheMainMenu()
	{
		for(int key : new int[] { Host.RIGHT_SOFT, Host.LEFT_SOFT })
		{
			Host.menu();
			Host.choose(1);
			assertEquals(MainMidlet.infoScreen, MainMidlet.currentScreen);
			Host.key(key);
			assertEquals(0, MainMidlet.currentScreen);
		}
	}
	
	@Test
	public void levelSelectWrapsLocksStartsAndReturns()
	{
		Host.firstRun();
		Host.choose(0);
		
		// Up from level 1 is MORE FUN, which opens the ad.
		Host.key(Host.UP);
		assertTrue(Host.output(() -> Host.key(Host.FIRE)).contains("advertiser's page"));
		
		// Down wraps to level 1, then level 2, locked: fire does nothing.
		Host.key(Host.DOWN);
		Host.key(Host.DOWN);
		// A first run unlocks only level 0, so level 2 starts nothing.
		assertFalse(Host.output(() -> Host.key(Host.FIRE)).contains("advertiser's page"));
		assertTrue(Host.current() instanceof MainMidlet);
		assertEquals(0, GameConfig.levelStates[1]);
		
		// The banner opens the ad; the back button and the right soft key return.
		assertTrue(Host.output(() -> Host.tap(GfxUtil.screenWidth / 2, 2)).contains("advertiser's page"));
		// 2 px in from the bottom-right corner, on the back button.
		Host.tap(GfxUtil.screenWidth - 2, GfxUtil.screenHeight - 2);
		assertEquals(0, MainMidlet.currentScreen);
		Host.choose(0);
		Host.key(Host.RIGHT_SOFT);
		assertEquals(0, MainMidlet.currentScreen);
		
		// A tap picks the first square; a tap on the foot of its preview, where it is drawn at
		// mid-screen, starts its race in car 0.
		Host.choose(0);
		Host.key(Host.DOWN);
		// One square per level across the width: 48 on 240 wide.
		int square = GfxUtil.screenWidth / GameConfig.LEVEL_COUNT;
		// x 24 is the middle of the first square; y is 160 - 96 = 64 on 240x320.
		Host.tap(square / 2, GfxUtil.screenHeight / 2 - 2 * square);
		LevelSelectScreen levels = (LevelSelectScreen)Host.get(GameCanvas.gameCanvas.main.screen, "levelSelect");
		Host.onEventThread(() ->
		{
			// Fifty steps of scrollLevels, as fifty menu ticks would run, before the preview is
			// tapped.
			for(int i = 0; i < 50; i++)
				levels.scrollLevels();
		});
		int preview = ((Image[])Host.get(levels, "squareBigImages"))[0].getHeight();
		// (screenHeight + preview) / 2 is the foot of a preview centered at mid-screen; the tap is
		// 2 px above it.
		Host.tap((Integer)Host.get(levels, "selectorX"), (GfxUtil.screenHeight + preview) / 2 - 2);
		assertSame(GameCanvas.gameCanvas, Host.current());
		assertEquals(0, GameConfig.currentLevel);
	}
}
