/*
 * Tests the race through the canvas's own handlers and Host.tick, reading the private state of the
 * scene, car, enemies and goodies by reflection. Each test first restarts the race, so the score
 * starts at 0 and the asserted counts follow exactly: one point per tick, two with the nitro, five
 * per goodie.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Each race runs on the event thread, tick by tick, so nothing else moves it meanwhile.
 */
public class RaceTest
{
	/**
	 * JUnit makes a new instance for each test, so every test reaches the first level through the
	 * menus again.
	 */
	private GameCanvas canvas = Host.race();
	private Car car = (Car)Host.get(canvas.gameScene, "car");
	
	@Test
	public void steeringTurnsTheCarAndShiftsTheRoad()
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			int center = canvas.gameScene.road.centerX;
			
			canvas.keyPressed(Host.RIGHT);
			Host.tick(canvas);
			// A right key moves the road left by one scrollSpeed in that tick.
			assertEquals(center - GameScene.scrollSpeed, canvas.gameScene.road.centerX);
			assertEquals(5, car.frameIndex);
			canvas.keyReleased(Host.RIGHT);
			Host.tick(canvas);
			// After the release the centre stays put.
			assertEquals(center - GameScene.scrollSpeed, canvas.gameScene.road.centerX);
			
			// A tap on the left half steers left.
			canvas.pointerPressed(2, GfxUtil.screenHeight / 2);
			Host.tick(canvas);
			Host.tick(canvas);
			// The first tick under the left tap brings the centre from center - scrollSpeed back
			// to center, and the second moves it to center + scrollSpeed.
			assertEquals(center + GameScene.scrollSpeed, canvas.gameScene.road.centerX);
			assertEquals(3, car.frameIndex);
			canvas.pointerReleased(2, GfxUtil.screenHeight / 2);
			// A pointer release clears the steering at once, without needing a tick.
			assertEquals(0, GameScene.steerDirection);
		});
	}
	
	@Test
	public void enemiesAndGoodiesFallAndTheNitroSpeedsTheScore()
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			Object enemy = ((Object[])Host.get(canvas.gameScene, "enemies"))[0];
			Object goodie = ((Object[])Host.get(canvas.gameScene, "goodies"))[0];
			int enemyY = (Integer)Host.get(enemy, "y");
			int goodieY = (Integer)Host.get(goodie, "y");
			
			Host.tick(canvas);
			// Each tick both fall a twentieth of the screen height, which is 16 pixels on Host's
			// 320-pixel-high screen.
			assertEquals(enemyY + GfxUtil.screenHeight / 20, Host.get(enemy, "y"));
			assertEquals(goodieY + GfxUtil.screenHeight / 20, Host.get(goodie, "y"));
			assertEquals(1, HudController.score);
			
			canvas.keyPressed(Host.RIGHT_SOFT);
			Host.tick(canvas);
			// The score goes from 1 to 3 with the nitro held, then to 4 after the release.
			assertEquals(3, HudController.score);
			canvas.keyReleased(Host.RIGHT_SOFT);
			Host.tick(canvas);
			assertEquals(4, HudController.score);
		});
	}
	
	@Test
	public void aGoodieScoresFiveOnce()
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			Host.tick(canvas);
			Goodie goodie = ((Goodie[])Host.get(canvas.gameScene, "goodies"))[0];
			// Over the car, following the road.
			Host.set(goodie, "x", car.x - goodie.sprite.getWidth() / 2);
			Host.set(goodie, "y", car.sprite.getY() + 2);
			Host.set(goodie, "state", 1);
			canvas.paint(Host.frame.getGraphics());
			
			Host.tick(canvas);
			// One point from each of the two ticks plus five for the goodie; the next tick adds
			// only 1, and the goodie is hidden, so it scores once.
			assertEquals(1 + 1 + 5, HudController.score);
			assertFalse(goodie.sprite.isVisible());
			Host.tick(canvas);
			assertEquals(1 + 1 + 5 + 1, HudController.score);
		});
	}
	
	@Test
	public void upAndDownCycleThroughTheBanners()
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			canvas.keyPressed(Host.DOWN);
			// Down steps through the states 3, 1, 2 and up through 2, 1, 3. A tick in state 3
			// leaves the score at 0, and one in state 2 adds a point.
			assertEquals(3, Host.get(canvas.gameScene, "state"));
			Host.tick(canvas);
			assertEquals(0, HudController.score);
			assertTrue(Host.output(() -> canvas.keyPressed(Host.FIRE)).contains("advertiser's page"));
			
			canvas.keyPressed(Host.DOWN);
			assertEquals(1, Host.get(canvas.gameScene, "state"));
			canvas.keyPressed(Host.DOWN);
			assertEquals(2, Host.get(canvas.gameScene, "state"));
			Host.tick(canvas);
			assertEquals(1, HudController.score);
			
			canvas.keyPressed(Host.UP);
			assertEquals(1, Host.get(canvas.gameScene, "state"));
			canvas.keyPressed(Host.UP);
			assertEquals(3, Host.get(canvas.gameScene, "state"));
			canvas.keyPressed(Host.UP);
			assertEquals(2, Host.get(canvas.gameScene, "state"));
		});
	}
	
	@Test
	public void aCrashShowsTheBangAndThreeSecondsLaterTheResults()
	{
		Host.onEventThread(() ->
		{
			canvas.restart();
			Host.crash(canvas);
			int[] pixel = new int[1];
			Host.frame.getRGB(pixel, 0, 1, car.x, car.sprite.getY() + car.sprite.getHeight() / 2, 1, 1);
			// getRGB returns ARGB, so alpha is masked off before comparing against the bang's
			// colour at the car's centre.
			assertEquals(0xff3c00, pixel[0] & 0xffffff);
			
			int score = HudController.score;
			// 3000 / 50 gives 60 ticks still on the race. The 61st shows the full-screen ad and
			// asks for the results, and the score stays frozen after the crash.
			for(int i = 0; i < 3000 / GfxUtil.tickMs; i++)
				Host.tick(canvas);
			assertEquals(GameCanvas.statePlaying, GameCanvas.nextScreen);
			assertTrue(Host.output(() -> Host.tick(canvas)).contains("full-screen ad"));
			assertEquals(GameCanvas.resultScreen, GameCanvas.nextScreen);
			assertEquals(score, HudController.score);
		});
	}
}
