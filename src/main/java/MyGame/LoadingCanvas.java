package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {

    midMain main;

    public static int frameDelay;

    public static int frameCounter;

    int tickCount = 10;

    public LoadingCanvas(midMain main) {
        this.main = main;
        this.setFullScreenMode(true);
        // Copies the shared frame delay into the static field.
        frameDelay = GfxUtil.tickMs;
    }

    public final void paint(Graphics g) {
        // Draw the background
        g.setColor(0, 0, 0);
        // The whole screen is cleared to black before the text is drawn, so nothing from the
        // previous screen shows through.
        g.fillRect(0, 0, GfxUtil.screenWidth, GfxUtil.screenHeight);

        // Set the text color to white
        g.setColor(255, 255, 255);
        
        // Set the text font
        g.setFont(GfxUtil.font);

        // Display the loading text at the center of the screen
        g.drawString("Loading Assets..",
                (GfxUtil.screenWidth - GfxUtil.font.stringWidth("Loading Assets..")) / 2,
                (GfxUtil.screenHeight - GfxUtil.font.getHeight()) / 2,
                0);
    }
}
