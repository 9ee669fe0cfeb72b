/*
 * A falling pickup that animates through a fixed frame sequence and respawns above the screen once
 * it passes the bottom. spawn picks a random x near the road centre, a random negative y and one
 * of three sideways motions. update reads the road centre and the steering statics from GameScene.
 * loadImage must give it a sprite before spawn or update runs.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Goodie
{
	private GameCanvas game;
	private int x, y;
	private int offsetX;
	private int state;
	private int step;
	private int index;
	private int columnCount;
	private int rowCount;
	private int[] frames;
	public Sprite sprite;
	private int randomValue;
	
	public Goodie(GameCanvas game)
	{
		columnCount = 3;
		rowCount = 2;
		// A sequence over cells 0, 2, 3 and 4 of the 3x2 sheet; cells 1 and 5 are never shown.
		frames = new int[] { 0, 2, 3, 4 };
		
		this.game = game;
	}
	
	public void loadImage()
	{
		try
		{
			// Each cell is 7.5% of the screen height, so at a height of 320 the cells are 24 px
			// and the sheet is 72x48.
			Image g = GfxUtil.scale(Image.createImage("/page3/play/goodies.png"), (int)(GfxUtil.screenHeight * 0.075) * columnCount, (int)(GfxUtil.screenHeight * 0.075) * rowCount);
			
			sprite = new Sprite(g, g.getWidth() / columnCount, g.getHeight() / rowCount);
			sprite.setFrameSequence(frames);
		}
		catch(IOException ex)
		{
		}
	}
	
	public void spawn(int index)
	{
		this.index = index;

		int[] xs = new int[4];
		randomValue = GfxUtil.randomInt(1, 4);
		
		int centerX = game.gameScene.road.centerX;
		// Each goodie takes the random value at its own index, so index must stay below 4, the
		// array's length.
		xs = GfxUtil.randomValues(xs, centerX - sprite.getWidth() / 2, centerX + sprite.getWidth() / 2);
		x = xs[this.index];
	
		offsetX = x - centerX;
																	// Normalize to positive only
		if(offsetX < 0)
			offsetX = -offsetX;
		
		int r;
		
		// r of 3 or less picks state 0 (drift left), up to 6 picks state 1 (shift against
		// steering), and higher picks state 2 (drift right).
		if((r = GfxUtil.randomInt(0, 9)) <= 3)
			state = 0;
		else if(r <= 6)
			state = 1;
		else
			state = 2;
		
		// Reuses xs for four random heights, and the value is negated so the goodie starts above
		// the screen.
		y = GfxUtil.randomValues(xs, sprite.getHeight(), GfxUtil.screenHeight)[this.index];
		y = -y;
		step = 1;

		sprite.setVisible(true);
	}

	public void paint(Graphics g)
	{
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
	
	public void update()
	{
		if(state == 0)
		{
			if(y > -sprite.getHeight())
			{
				x = game.gameScene.road.centerX - offsetX;
				// The drift grows each tick: at a width of 240 with randomValue 2, the goodie sits
				// 4, 8, 12 px further left of its offset on successive ticks.
				x -= step * (int)(GfxUtil.screenWidth * 0.01 * randomValue);
				step++;
			}
		}
		else if(state == 1)
		{
			if(GameScene.steerDirection == GameScene.STEER_LEFT && x <= GfxUtil.screenWidth - GameScene.scrollSpeed)
				x += GameScene.scrollSpeed;
			else if(GameScene.steerDirection == GameScene.STEER_RIGHT && x >= GameScene.scrollSpeed)
				x -= GameScene.scrollSpeed;
		}
		else if(state == 2)
		{
			if(y > -sprite.getHeight())
			{
				x = game.gameScene.road.centerX + offsetX;
				x += step * (int)(GfxUtil.screenWidth * 0.01 * randomValue);
				step++;
			}
		}
		// Falls 5% of the screen height per tick, which is 16 px at a height of 320.
		y += (int)(GfxUtil.screenHeight * 0.05);
		
		// Once below the screen it respawns with the same index.
		if(y > GfxUtil.screenHeight)
			spawn(index);
		
		sprite.nextFrame();
	}
}
