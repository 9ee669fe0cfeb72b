/*
 * Back and exit both return by setting MainMidlet.currentScreen to 0.
 */
package MyGame;

public final class InfoScreen
{
	
	public InfoScreen(MainMidlet midlet)
	{
	}
	
	protected void onBack()
	{
		MainMidlet.currentScreen = 0;
	}
	
	public void onExit()
	{
		MainMidlet.currentScreen = 0;
	}
}
