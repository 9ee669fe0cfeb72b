/*
 * Holds the player car's position, sprite and sheet layout, plus a steering frame table whose sign
 * picks mirroring at paint time.
 */
package MyGame;

import javax.microedition.lcdui.game.Sprite;

public final class Car
{
	// Position
	public int x, y;
	public Sprite sprite;
	
	// Image
	public int[] frames;
	public int frameIndex;
	// Sprite sheet columns and rows
	public int columnCount;
	public int rowCount;

	
	public Car(GameCanvas game)
	{
		columnCount = 4;
		rowCount = 1;
		frames = new int[] { -3, -2, -1, 0, 0, 1, 2, 3};

	}
}
