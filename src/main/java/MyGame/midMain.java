package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;

/**
 * The MIDlet: shows the loading screen while the shared images load, then the menu, and ticks
 * whichever canvas is shown every GfxUtil.tickMs.
 */
public final class midMain extends MIDlet implements Runnable
{
	// Components
	public SoundPlayer sound;
	public MainMidlet screen;
	
	private Display display;
	private Thread ticker;
	
	protected void startApp()
	{
		// Resumed after a pause: everything is loaded already.
		if(ticker != null)
			return;
		
		display = Display.getDisplay(this);
		
		LoadingCanvas loading = new LoadingCanvas(this);
		// Taken before the shared images load, since they are scaled to this size.
		GfxUtil.screenWidth = loading.getWidth();
		GfxUtil.screenHeight = loading.getHeight();
		display.setCurrent(loading);
		
		ticker = new Thread(this);
		ticker.start();
	}
	
	protected void pauseApp()
	{
	}
	
	protected void destroyApp(boolean unconditional)
	{
		// Clearing ticker ends the tick loop after its current sleep.
		ticker = null;
		
		if(sound != null)
			sound.stop(1);
	}
	
	public void run()
	{
		try
		{
			// Loaded on the ticker thread, so the loading screen can paint meanwhile.
			GfxUtil.loadImages();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		
		// Made after the images: the menu scales its background to the screen size in its
		// constructor.
		screen = new MainMidlet(this);
		GameCanvas.gameCanvas = new GameCanvas(this);
		sound = new SoundPlayer();
		show(0, screen);
		
		// The shown canvas takes its tick on the event thread, in turn with its paint and keys.
		while(ticker == Thread.currentThread())
		{
			try
			{
				Thread.sleep(GfxUtil.tickMs);
			}
			catch(InterruptedException ex)
			{
			}
			
			Displayable current = display.getCurrent();
			
			// callSerially keeps a tick from overlapping a paint or key handler; only a Runnable
			// canvas gets ticks.
			if(current instanceof Runnable)
				display.callSerially((Runnable)current);
		}
	}
	
	/**
	 * Shows d; with the menu canvas, screen is the menu screen it shows.
	 */
	public void show(int screen, Displayable d)
	{
		// Set before setCurrent, so the menu's first paint already shows that screen.
		MainMidlet.currentScreen = screen;
		display.setCurrent(d);
	}
	
	public void openAdvertisement()
	{
		AdBanner.openPage();
	}
	
	/**
	 * A full-screen ad; the game canvas then goes on with GameCanvas.nextScreen.
	 */
	public void showFullScreenAd()
	{
		AdBanner.showFullScreen();
	}
}
