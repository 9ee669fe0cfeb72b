package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The race's score: one a tick of distance, two while the nitro is held, plus what the goodies add.
 */
public final class HudController
{
	/**
	 * Static so the results screen can read the race's score.
	 */
	public static int score;
	/**
	 * Set by the right soft key or a tap, cleared by its release or by any pointer release.
	 */
	private boolean nitro;
	
	public HudController(GameCanvas game)
	{
	}
	
	public void reset()
	{
		// score is static, so a restart also zeroes what the results show.
		score = 0;
		nitro = false;
	}
	
	public void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.setFont(GfxUtil.font);
		g.drawString("" + score, GfxUtil.screenWidth / 2, GfxUtil.defaultHudImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
	}
	
	public void update()
	{
		// Three ticks with nitro on the middle one score 1 + 2 + 1 = 4.
		score += nitro ? 2 : 1;
	}
	
	public void addScore(int points)
	{
		score += points;
	}
	
	// Nitro
	
	public void onRightKeyPressed()
	{
		nitro = true;
	}
	
	public void onRightTap()
	{
		nitro = true;
	}
	
	public void onRightKeyReleased()
	{
		nitro = false;
	}
	
	public void onPointerReleased()
	{
		nitro = false;
	}
}
