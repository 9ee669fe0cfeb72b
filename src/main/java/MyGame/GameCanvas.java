/*
 * Runs the race canvas, which shows one of three screens: the race, the pause menu or a results
 * page. nextScreen and playing are static, so other code can ask for a screen without holding the
 * canvas. screen only catches up with nextScreen inside showScreen, which is called first in every
 * tick, paint, key and pointer handler, so each event goes to the screen the player is actually
 * looking at. Showing the canvas loads the images and starts a fresh race, and hiding it releases
 * them.
 */
package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The race canvas. nextScreen picks what it shows: the race, the pause menu or the results.
 */
public final class GameCanvas extends Canvas implements Runnable
{
	/**
	 * Set by midMain.run to the one canvas it creates; tests reach the canvas through it.
	 */
	public static GameCanvas gameCanvas;
	
	// State
	public static boolean playing;
	public static boolean soundEnabled = true;
	/**
	 * Holds one of the three constants below. restart sets it to statePlaying.
	 */
	public static int nextScreen;
	
	public static final int statePlaying = 0;
	public static final int menuScreen = 1;
	public static final int resultScreen = 2;
	
	// References
	public midMain main;
	public GameScene gameScene;
	private PauseMenu pauseMenu;
	
	// The screen shown; it follows nextScreen
	private int screen;
	
	public GameCanvas(midMain main)
	{
		this.main = main;
		setFullScreenMode(true);
		gameScene = new GameScene(this);
		pauseMenu = new PauseMenu(this);
	}
	
	/**
	 * Every time the canvas is shown, the images are loaded and a new race starts.
	 */
	protected void showNotify()
	{
		gameScene.loadImages();
		pauseMenu.loadImages();
		restart();
	}
	
	protected void hideNotify()
	{
		gameScene.unloadImages();
		pauseMenu.releaseImages();
	}
	
	public void restart()
	{
		gameScene.resetGame();
		playing = true;
		nextScreen = statePlaying;
	}
	
	/**
	 * One tick, called on the event thread while the canvas is shown.
	 */
	public void run()
	{
		// The ticker can queue a tick after the display has moved on, so a hidden canvas is
		// skipped and neither score nor race moves off screen.
		if(!isShown())
			return;
		
		showScreen();
		
		if(screen == statePlaying)
			gameScene.update();
		else if(screen == menuScreen)
			pauseMenu.update();
		
		repaint();
	}
	
	/**
	 * Catches up with nextScreen: entering the pause menu resets its selection, entering the
	 * results unlocks what the race reached.
	 */
	private void showScreen()
	{
		// Entry work runs only on a change, so unlock happens once per arrival at the results, not
		// once per tick or event.
		if(screen == nextScreen)
			return;
		
		screen = nextScreen;
		
		if(screen == menuScreen)
			pauseMenu.resetSelection();
		else if(screen == resultScreen)
			GameConfig.unlock(HudController.score);
	}
	
	protected void paint(Graphics g)
	{
		showScreen();
		
		if(screen == statePlaying)
			gameScene.paint(g);
		else if(screen == menuScreen)
			pauseMenu.paint(g);
		else
		{
			// Results page: the background, with the score centred and the label one font line
			// above it.
			g.drawImage(GfxUtil.background, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(0xffffff);
			g.setFont(GfxUtil.font);
			g.drawString("SCORE", GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2 - GfxUtil.font.getHeight(), Graphics.HCENTER | Graphics.TOP);
			g.drawString("" + HudController.score, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}
	
	// Keys
	
	protected void keyPressed(int key)
	{
		showScreen();
		
		// On the results screen any key press goes back to the menu canvas at its level select.
		if(screen == statePlaying)
			gameScene.keyPressed(key);
		else if(screen == menuScreen)
			pauseMenu.keyPressed(key);
		else
			main.show(GfxUtil.levelSelectScreen, main.screen);
	}
	
	protected void keyReleased(int key)
	{
		showScreen();
		
		// Releases reach only the race; the pause menu and the results page act on presses alone.
		if(screen == statePlaying)
			gameScene.keyReleased(key);
	}
	
	// Pointer
	
	protected void pointerPressed(int x, int y)
	{
		showScreen();
		
		if(screen == statePlaying)
			gameScene.pointerPressed(x, y);
		else if(screen == menuScreen)
			pauseMenu.pointerPressed(x, y);
		else
			main.show(GfxUtil.levelSelectScreen, main.screen);
	}
	
	protected void pointerReleased(int x, int y)
	{
		showScreen();
		
		if(screen == statePlaying)
			gameScene.pointerReleased(x, y);
	}
}
