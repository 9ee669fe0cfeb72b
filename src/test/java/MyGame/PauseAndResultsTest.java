package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseAndResultsTest
{
	@Test
	public void pauseMenuResumesRestartsOpensTheAdAndExits()
	{
		GameCanvas canvas = Host.race();
		Host.onEventThread(() ->
		{
			// All of this runs on the event thread, so no tick from the ticker moves the race
			// meanwhile.
			canvas.restart();
			// One tick: score 1.
			Host.tick(canvas);
			assertTrue(Host.output(() -> canvas.keyPressed(Host.LEFT_SOFT)).contains("full-screen ad"));
			// A paused tick updates the menu, not the race, so the score stays 1.
			Host.tick(canvas);
			assertEquals(1, HudController.score);
			
			// RESUME: the same race goes on.
			canvas.keyPressed(Host.FIRE);
			Host.tick(canvas);
			assertEquals(2, HudController.score);
			
			// A tap on the enlarged square, where it is drawn below the label, resumes too.
			canvas.keyPressed(Host.LEFT_SOFT);
			PauseMenu menu = (PauseMenu)Host.get(canvas, "pauseMenu");
			for(int i = 0; i < 50; i++)
				Host.tick(canvas);
			// top on 240x320 is 64 + 32 = 96.
			int x = (Integer)Host.get(menu, "selectedX"), top = 2 * GfxUtil.unit + GfxUtil.selectImage.getHeight();
			// Just below the enlarged square: no choice is made and the race stays paused.
			canvas.pointerPressed(x, top + menu.selectedSquareImages[0].getHeight() + 2);
			assertEquals(GameCanvas.menuScreen, GameCanvas.nextScreen);
			canvas.pointerPressed(x, top + 2);
			assertEquals(GameCanvas.statePlaying, GameCanvas.nextScreen);
			
			// The pause button, then RESTART.
			canvas.pointerPressed(1, GfxUtil.screenHeight - 1);
			canvas.pointerReleased(1, GfxUtil.screenHeight - 1);
			assertEquals(GameCanvas.menuScreen, GameCanvas.nextScreen);
			canvas.keyPressed(Host.DOWN);
			canvas.keyPressed(Host.FIRE);
			assertEquals(GameCanvas.statePlaying, GameCanvas.nextScreen);
			// RESTART starts a new race: score 0.
			assertEquals(0, HudController.score);
			
			// Up wraps to MORE FUN, down back to RESUME; two more reach EXIT.
			canvas.keyPressed(Host.LEFT_SOFT);
			canvas.keyPressed(Host.UP);
			assertTrue(Host.output(() -> canvas.keyPressed(Host.FIRE)).contains("advertiser's page"));
			canvas.keyPressed(Host.DOWN);
			canvas.keyPressed(Host.DOWN);
			canvas.keyPressed(Host.DOWN);
			canvas.keyPressed(Host.FIRE);
		});
		// The exit's switch to the menu canvas is queued; it is waited for outside the event
		// thread.
		Host.sync();
		assertTrue(Host.current() instanceof MainMidlet);
		assertEquals(0, MainMidlet.currentScreen);
	}
	
	@Test
	public void resultsUnlockTheLevelsTheScoreReachedForGood()
	{
		GameCanvas canvas = Host.race();
		// 499 is one short of level 1's 500.
		finish(canvas, 499);
		assertEquals(0, GameConfig.levelStates[1]);
		
		// A key returns to the level select, where the first level starts again.
		Host.key(Host.FIRE);
		assertEquals(GfxUtil.levelSelectScreen, MainMidlet.currentScreen);
		// The level select starts anew at level 0, so FIRE races it again.
		Host.key(Host.FIRE);
		// Exactly 500 unlocks level 1; level 2 needs 1000.
		finish(canvas, 500);
		assertEquals(1, GameConfig.levelStates[1]);
		assertEquals(0, GameConfig.levelStates[2]);
		
		// A new start of the game reads the unlocked level from the record store.
		GameConfig.levelStates = new int[GameConfig.LEVEL_COUNT];
		Host.tap(1, 1);
		Host.waitFor(() -> GameConfig.levelStates[1] == 1);
		Host.key(Host.DOWN);
		Host.key(Host.FIRE);
		assertTrue(Host.current() instanceof GameCanvas);
		assertEquals(1, GameConfig.currentLevel);
	}
	
	/** A race that crashes with the given score, up to its results screen. */
	private static void finish(GameCanvas canvas, int score)
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			Host.crash(canvas);
			// Set after the crash and before the results are entered, since entering them unlocks
			// by this score.
			HudController.score = score;
			// Each tick's paint catches up, so the last one enters the results and saves the
			// unlocks.
			while(GameCanvas.nextScreen != GameCanvas.resultScreen)
				Host.tick(canvas);
			canvas.paint(Host.frame.getGraphics());
		});
	}
}
