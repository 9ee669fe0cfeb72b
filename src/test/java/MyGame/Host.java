package MyGame;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MyGame.midMain once in MicroEmulator's headless device, as the host does, and drives it
 * with the device's key and pointer events. The screen is 240x320: on the default 176x220 one,
 * a hit box that is off from what it stands for can line up with it by chance.
 */
final class Host
{
	/**
	 * Key codes as this device sends them.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	
	private static midMain midlet;
	static Image frame;
	
	/**
	 * Synchronized and run once per JVM: every test shares the one running MIDlet.
	 */
	static synchronized midMain start()
	{
		if(midlet == null)
		{
			Headless.main(new String[] { "--resizableDevice", "240", "320", "--usesystemclassloader", "MyGame.midMain" });
			// midMain shows the menu only after the shared images load.
			waitFor(() -> current() instanceof MainMidlet);
			// The device creates the MIDlet, so it is reached through the game canvas.
			midlet = GameCanvas.gameCanvas.main;
			// An off-screen target the size of the screen, for the paints of tick.
			frame = Image.createImage(GfxUtil.screenWidth, GfxUtil.screenHeight);
		}
		return midlet;
	}
	
	static Displayable current()
	{
		// Null until the MIDlet runs.
		return MIDletBridge.getMIDletAccess() == null ? null : access().getCurrent();
	}
	
	private static DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}
	
	/** The main menu, with the record store of a first run. */
	static void firstRun()
	{
		onEventThread(() ->
		{
			try
			{
				// Throws when no store exists yet; that is ignored.
				RecordStore.deleteRecordStore("levels");
			}
			catch(Exception ex)
			{
			}
		});
		menu();
	}
	
	static void menu()
	{
		midMain main = start();
		// Shown on the event thread, in turn with queued events.
		onEventThread(() -> main.show(0, main.screen));
		sync();
	}
	
	/** A tap on PLAY or INFO. */
	static void choose(int item)
	{
		// The middle of each item's box: on 240x320, y 144 for PLAY and 208 for INFO.
		tap(GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2 + (4 * item - 1) * GfxUtil.unit / 2);
	}
	
	/** A first run, PLAY and the first level. */
	static GameCanvas race()
	{
		firstRun();
		choose(0);
		key(FIRE);
		assertTrue(current() instanceof GameCanvas);
		return GameCanvas.gameCanvas;
	}
	
	static void key(int code)
	{
		// A press and its release, as the device sends them.
		access().keyPressed(code);
		access().keyReleased(code);
		sync();
	}
	
	static void tap(int x, int y)
	{
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
		sync();
	}
	
	/** One tick of the race canvas and its repaint, on the event thread. */
	static void tick(GameCanvas canvas)
	{
		// Runs directly, not through the ticker; the caller must be on the event thread.
		canvas.run();
		canvas.paint(frame.getGraphics());
	}
	
	/** Ticks on until the car hits an enemy, as it does when it is not steered. */
	static void crash(GameCanvas canvas)
	{
		for(int i = 0; GameCanvas.playing; i++)
		{
			// 5000 ticks bound a race that never ends.
			assertTrue("no crash", i < 5000);
			tick(canvas);
		}
	}
	
	/** Runs r on the event thread, in turn with the host's events and the game's ticks. */
	static void onEventThread(Runnable r)
	{
		// An array, so the lambda can hand back what it threw.
		Throwable[] thrown = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(start()).callSerially(() ->
		{
			try
			{
				r.run();
			}
			catch(Throwable t)
			{
				thrown[0] = t;
			}
			done.countDown();
		});
		try
		{
			assertTrue("event thread", done.await(20, TimeUnit.SECONDS));
		}
		catch(InterruptedException ex)
		{
			throw new RuntimeException(ex);
		}
		// Errors, such as a failed assertion inside r, are rethrown as they are, so their message
		// shows.
		if(thrown[0] instanceof Error)
			throw (Error)thrown[0];
		if(thrown[0] != null)
			throw new RuntimeException(thrown[0]);
	}
	
	/** Waits for the events queued so far, and those that they queue, such as a new screen. */
	static void sync()
	{
		// The first waits for the events queued so far, the second for those they queued, such as
		// a showNotify.
		onEventThread(() -> { });
		onEventThread(() -> { });
	}
	
	/** What r prints, such as the ad stand-in's lines. */
	static String output(Runnable r)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush, so every line is in bytes before out is restored.
		System.setOut(new PrintStream(bytes, true));
		try
		{
			r.run();
		}
		finally
		{
			// Restored even when r throws.
			System.setOut(out);
		}
		return bytes.toString();
	}
	
	static void waitFor(BooleanSupplier condition)
	{
		// 20 s, polled every 20 ms.
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException ex)
			{
			}
		}
	}
	
	/** A private field of the game's own classes, for what no screen tells a test. */
	static Field field(Object o, String name)
	{
		try
		{
			// Only fields declared on o's own class, not inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f;
		}
		catch(NoSuchFieldException ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	static Object get(Object o, String name)
	{
		try
		{
			return field(o, name).get(o);
		}
		catch(IllegalAccessException ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	static void set(Object o, String name, int value)
	{
		try
		{
			// The field must be an int.
			field(o, name).setInt(o, value);
		}
		catch(IllegalAccessException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
