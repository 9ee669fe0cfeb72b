/*
 * Runs the driving play screen. It builds the road, the car, three falling enemies and four
 * goodies, and loads and frees their images. Each tick it moves them, steers the car and tests
 * collisions. Key and pointer handlers set the static steerDirection, which update and Goodie both
 * read. A separate state counter from 1 to 3, stepped by two keys, highlights the top or bottom
 * banner and pauses play outside state 2. loadImages must run before resetGame, paint or update,
 * because all of them use the sprites; after a crash clears GameCanvas.playing, update counts
 * about three seconds and then moves to the result screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdBanner;

public final class GameScene
{
	
	// References
	private GameCanvas game;
	private HudController hud;
	
	// State
	private boolean paused;
	
	// Entities
	private int enemyCount = 3;
	private int goodieCount = 4;
	/**
	 * state 1 highlights the top banner, 3 the bottom banner and 2 is unpaused play; stateLimit is
	 * the top of that cycle.
	 */
	private int state, stateLimit;	

	private Car car;
	public Road road;
	
	private FallingEnemy[] enemies;
	private Goodie[] goodies;
	
	// Images
	private Image pauseImage;
	private Image nosImage;
	private Image bangImage;
	
	// Timers
	private int readyTimer;
		
	//  Regulation
	public static int scrollSpeed;
	/**
	 * 0 means no steering, otherwise STEER_LEFT or STEER_RIGHT; it is static so Goodie can drift
	 * goodies against the steering.
	 */
	public static int steerDirection;
	private static int prevSteerDirection;
	
	public static int STEER_LEFT = 1;
	public static int STEER_RIGHT = 2 ;
	
	public GameScene(GameCanvas game)
	{
		state = 0;
		stateLimit = 3;
		enemies = new FallingEnemy[enemyCount];
		goodies = new Goodie[goodieCount];
		this.game = game;
		hud = new HudController(game);
		road = new Road();
		car = new Car(game);
		
		// Enemies and goodies exist from here on, but they get sprites only in loadImages.
		for(int i = 0; i < enemyCount; i++)
			enemies[i] = new FallingEnemy(game);
			
		for(int i = 0; i < goodieCount; i++)
			goodies[i] = new Goodie(game);
	}
	
		/**
		 * Sets state to targetState when it equals currentState, otherwise adds step. With
		 * (3, 1, 1) it cycles 1→2→3→1; with (1, 3, -1) it runs 3→2→1→3. Music 1 plays only in
		 * state 2.
		 */
		private void changeState(int currentState, int targetState, int step)
	{
		if(state == currentState)
		{
			state = targetState;
		}
		else
			state += step;
			
		// Any state but 2 sets paused, which makes update return at once, so the scene freezes
		// while a banner is highlighted.
		if(state == 2)
		{
			paused = false;
			game.main.sound.play(1);
		}
		else
		{
			paused = true;
			game.main.sound.stop(1);
		}
		
		System.out.println(state);
	}
	
	public void loadImages()
	{
		try 
		{
			pauseImage = GfxUtil.scale(Image.createImage("/page3/play/pause.png"), GfxUtil.unit, GfxUtil.unit);
			nosImage = GfxUtil.scale(Image.createImage("/page3/play/nos.png"), (int)(GfxUtil.unit * 1.5), (int)(GfxUtil.unit * 1.5));
			bangImage = GfxUtil.scale(Image.createImage("/page3/play/bang.png"), GfxUtil.unit * 2, GfxUtil.unit * 2);
			
			// A missing road image is skipped and leaves its slot null, so the other road images
			// and the car still load.
			for(int i = 0; i < road.imageCount; i++)
			{
				try
				{
					// File numbers start at 1, so slot 0 loads road1.png; each image is twice the
					// screen width wide and one screen high.
					road.images[i] = GfxUtil.scale(Image.createImage("/page3/play/road" + (i + 1) + ".png"), GfxUtil.screenWidth * 2, GfxUtil.screenHeight);
				}
				catch(IOException ex)
				{
				}
			}
			
			try
			{
				// The sheet is columnCount columns by rowCount rows of screenHeight/5 squares; at a
				// height of 320 that is 256x64, giving 64x64 frames.
				Image image = GfxUtil.scale(Image.createImage("/page3/play/car" + GameConfig.currentLevel + ".png"), GfxUtil.screenHeight / 5 * car.columnCount, GfxUtil.screenHeight / 5 * car.rowCount);
				// Frame size is the sheet divided by columns and rows, so a 4x1 sheet gives frames
				// 0 to 3 for setFrame.
				car.sprite = new Sprite(image, image.getWidth() / car.columnCount, image.getHeight() / car.rowCount);
			}
			catch(IOException ex)
			{
			}
		
			// If one of the first three images fails, the outer catch skips every load below it,
			// including these.
			for(int i = 0; i < enemyCount; i++)
				enemies[i].loadSprite(i);
				
			for(int i = 0; i < goodieCount; i++)
				goodies[i].loadImage();
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		} 
	}
	
	public void unloadImages()
	{
		// Dropping the references lets the images be collected; loadImages must run again before
		// the next paint.
		for(int i = 0; i < road.imageCount; i++)
			road.images[i] = null;
		
		car.sprite = null;
		
		for(int i = 0; i < enemyCount; i++)
			enemies[i].sprite = null;
			
		for(int i = 0; i < goodieCount; i++)
			goodies[i].sprite = null;
	}
	
	public void resetGame()
	{
		// At a width of 240 this gives a scrollSpeed of 30, the sideways shift that state-1
		// goodies use per tick.
		scrollSpeed = GfxUtil.screenWidth / 8;
		steerDirection = 0;
		readyTimer = 0;
		
		hud.reset();
		
		road.imageIndex = 0;
		road.counter = 0;
		road.centerX = GfxUtil.screenWidth / 2;
		road.y = GfxUtil.screenHeight;
		
		car.x = GfxUtil.screenWidth / 2;
		car.y = GfxUtil.screenHeight;
		// frames[4] is 0, so the car starts on frame 0, mirrored.
		car.frameIndex = 4;
				
		paused = false;	
		// state is set to 2 directly rather than through changeState, so the music is started
		// explicitly below.
		state = 2;	
		
		for(int i = 0; i < enemyCount; i++)
			enemies[i].spawn(i);
		
		for(int i = 0; i < goodieCount; i++)
			goodies[i].spawn(i);			
				
		game.main.sound.play(1);	
	}
	
	public void paint(Graphics g)
	{
		// Both branches paint the world; after a crash the bang image is added above the car, at
		// the bottom banner's height.
		if(GameCanvas.playing)
			paintWorld(g);
		else
		{
			paintWorld(g);
			
			// Draw Crash!
			g.drawImage(bangImage, car.x, car.y - GfxUtil.defaultHudImage.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		}
		
		hud.paint(g);
	}
	
	private void paintWorld(Graphics g)
	{
		// Road
		g.setColor(144, 222, 219);
		g.fillRect(0, 0, GfxUtil.screenWidth, GfxUtil.screenHeight);
		g.drawImage(road.images[road.imageIndex], road.centerX, road.y, Graphics.HCENTER | Graphics.BOTTOM);
				
		for(int i = 0; i < enemyCount; i++)
			enemies[i].draw(g);
		
		for(int i = 0; i < goodieCount; i++)
			goodies[i].paint(g);
		
		// Car: negative frame values use the unmirrored frame
		if(car.frames[car.frameIndex] < 0)
		{
			// For example, frameIndex 1 holds -2, so frame 2 is shown unmirrored; frameIndex 6
			// holds 2, so the same frame is shown mirrored.
			car.sprite.setFrame(-car.frames[car.frameIndex]);
			car.sprite.setTransform(Sprite.TRANS_NONE);
		}
		else
		{
			car.sprite.setFrame(car.frames[car.frameIndex]);
			car.sprite.setTransform(Sprite.TRANS_MIRROR);
		}
		
		// Converts the car's bottom-centre point to the sprite's top-left corner and lifts it
		// above the bottom banner.
		car.sprite.setPosition(car.x - car.sprite.getWidth() / 2, car.y - car.sprite.getHeight() - GfxUtil.defaultHudImage.getHeight());
		car.sprite.paint(g);
		
		// The banner is drawn at both top and bottom, using the ad image once it exists. The blue
		// highlight runs from 5 px left of the image to 15 px past its right edge; with a 200 px
		// image that is centre-105 to centre+115.
		if(AdBanner.hudImage != null)
		{
			if(state == 1)
			{
				g.setColor(0,0,255);
				g.fillRect(GfxUtil.screenWidth / 2 - AdBanner.hudImage.getWidth() / 2 - 5, 0, AdBanner.hudImage.getWidth() + 20, AdBanner.hudImage.getHeight() + 5);
			}
			else if(state == 3)
			{
				g.setColor(0,0,255);
				g.fillRect(GfxUtil.screenWidth / 2 - AdBanner.hudImage.getWidth() / 2 - 5, GfxUtil.screenHeight - AdBanner.hudImage.getHeight() - 5, AdBanner.hudImage.getWidth() + 20, AdBanner.hudImage.getHeight() + 20);
			}
			
			g.drawImage(AdBanner.hudImage, GfxUtil.screenWidth / 2, GfxUtil.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawImage(AdBanner.hudImage, GfxUtil.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			if(state == 1)
			{
				g.setColor(0,0,255);
				g.fillRect(GfxUtil.screenWidth / 2 - GfxUtil.defaultHudImage.getWidth() / 2 - 5, 0, GfxUtil.defaultHudImage.getWidth() + 20, GfxUtil.defaultHudImage.getHeight() + 5);
			}
			else if(state == 3)
			{
				g.setColor(0,0,255);
				g.fillRect(GfxUtil.screenWidth / 2 - GfxUtil.defaultHudImage.getWidth() / 2 - 5, GfxUtil.screenHeight - GfxUtil.defaultHudImage.getHeight() - 5, GfxUtil.defaultHudImage.getWidth() + 20, GfxUtil.defaultHudImage.getHeight() + 20);
			}
			
			g.drawImage(GfxUtil.defaultHudImage, GfxUtil.screenWidth / 2, GfxUtil.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawImage(GfxUtil.defaultHudImage, GfxUtil.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
		// The pause button sits bottom-left and the NOS button bottom-right; pointerPressed and
		// pointerReleased hit-test these same corners.
		g.drawImage(pauseImage, 0, GfxUtil.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(nosImage, GfxUtil.screenWidth, GfxUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}
	
	public void keyPressed(int key)
	{
		if(GameCanvas.playing)
		{
			switch(key)
			{
			case -7:
				hud.onRightKeyPressed();
				break;
				
			case -6:
				exitToMenu();
				break;
				
			case -5:
				// The select key opens the advertisement only while a banner is highlighted.
				if(state == 1 || state == 3)
					game.main.openAdvertisement();
				break;
				
			case -4:
				steerDirection = STEER_RIGHT;
				break;
				
			case -3:
				steerDirection = STEER_LEFT;
				break;
				
			case -2:
				// Steps state up and wraps from stateLimit to 1; the -1 key steps down and wraps
				// from 1 to stateLimit.
				changeState(stateLimit, 1, 1);
				break;
				
			case -1:
				changeState(1, stateLimit, -1);
				break;
			}
		}
	}
		
	public void keyReleased(int key)
	{	
		if(GameCanvas.playing)
		{
			switch(key)
			{
			case -7:
				hud.onRightKeyReleased();
				break;
			case -4:
				// Releasing either steering key stops steering, even if the other one is still
				// held.
				steerDirection = 0;
				break;
			case -3:
				steerDirection = 0;
				break;
			}
		}
	}
	
	public void pointerPressed(int x, int y)
	{
		if(!GameCanvas.playing)
			return;
			
		// The pause button acts on release
		if(x < pauseImage.getWidth() && x < GfxUtil.screenWidth && y > GfxUtil.screenHeight - pauseImage.getHeight())
			return;
		
		// The NOS corner is tested before the banner strips, so taps there go to the HUD. Taps in
		// the top or bottom strip open the advertisement and leave for the menu. Any other tap
		// steers toward its half of the screen.
		if(x > GfxUtil.screenWidth - nosImage.getWidth() && y > GfxUtil.screenHeight - nosImage.getHeight())
			hud.onRightTap();
		else if(y > GfxUtil.screenHeight - GfxUtil.defaultHudImage.getHeight() || y < GfxUtil.defaultHudImage.getHeight())
		{
			game.main.openAdvertisement();
			exitToMenu();
		}	
		else if(x < GfxUtil.screenWidth / 2)
			steerDirection = STEER_LEFT;
		else
			steerDirection = STEER_RIGHT;
	}
	
	public void pointerReleased(int x, int y)
	{
		if(GameCanvas.playing)
		{
			// A release in the pause corner exits; any other release stops steering.
			if(x < pauseImage.getWidth() && x < GfxUtil.screenWidth && y > GfxUtil.screenHeight - pauseImage.getHeight())
				exitToMenu();
			else
				steerDirection = 0;
		}
		
		// The HUD gets every release, even when not playing.
		hud.onPointerReleased();
	}
	
	public void exitToMenu()
	{
		// Only the next screen is requested here; the switch itself happens outside this class.
		GameCanvas.nextScreen = GameCanvas.menuScreen;
		game.main.sound.stop(1);
		game.main.showFullScreenAd();
	}
		
	public void update()
	{
		// A paused scene also halts the post-crash countdown below.
		if(paused)
			return;
			
		if(GameCanvas.playing)
		{
			road.update();
			hud.update();
			
			// Steer the car
			if(steerDirection == STEER_LEFT)
			{
				// frameIndex moves one step per tick and is clamped to 0 through frames.length-1,
				// so going from the start index 4 to full left takes four ticks.
				if(car.frameIndex > 0)
					car.frameIndex--;
			}
			else if(steerDirection == STEER_RIGHT && car.frameIndex < car.frames.length - 1)
			{
				car.frameIndex++;
			}
			
			for(int i  = 0; i < enemyCount; i++)
			{
				enemies[i].update();
				// Frame-box test, as the host's pixel-level test fails on sprite sheets; a hit ends
				// play, and the else branch below then counts down to the results screen.
				if(car.sprite.collidesWith(enemies[i].sprite, false))
				{
					// Later enemies and every goodie are still updated in this tick; from the next
					// tick on, the else branch runs.
					GameCanvas.playing = false;
					game.main.sound.stop(1);
					game.main.sound.play(3);
				}
			}
			
			for(int i  = 0; i < goodieCount; i++)
			{
				goodies[i].update();
				if(car.sprite.collidesWith(goodies[i].sprite, false))
				{
					game.main.sound.play(2);
					// Hiding the goodie stops further hits, because MIDP sprites only collide
					// while visible, so each spawn scores 5 at most once.
					goodies[i].sprite.setVisible(false);
					hud.addScore(5);
				}
			}
		}
		else
		{
			
			// The limit is three seconds in ticks: at a tickMs of 50 it is 60 ticks.
			int readyLimit = 3000 / GfxUtil.tickMs;
			
			if(readyTimer >= readyLimit)
			{
				// The timer is cleared so the next crash counts from zero again.
				readyTimer = 0;				
				GameCanvas.nextScreen = GameCanvas.resultScreen;
				game.main.showFullScreenAd();
			}
			else
				readyTimer++;
		}
	}
}
