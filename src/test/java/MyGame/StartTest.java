/*
 * Starts the host, then asserts that a MainMidlet is current, showing screen 0, with a 240 by 320
 * screen size.
 */
package MyGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startsOnTheMainMenu()
	{
		Host.start();
		assertTrue(Host.current() instanceof MainMidlet);
		assertEquals(0, MainMidlet.currentScreen);
		assertEquals(240, GfxUtil.screenWidth);
		assertEquals(320, GfxUtil.screenHeight);
	}
}
