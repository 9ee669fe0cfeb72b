package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LoadingCanvas extends Canvas {

    midMain game;

    public static int frameDelay;

    public static int frameCounter;

    int tickCount = 10;

    public LoadingCanvas(midMain game) {
        this.game = game;
        this.setFullScreenMode(true);
        // Copies the shared frame delay into the static field.
        frameDelay = Common.frameDelay;
    }

    public final void paint(Graphics g) {
        // Draw the background
        g.setColor(0, 0, 0);
        // The whole screen is cleared to black before the text is drawn, so nothing from the
        // previous screen shows through.
        g.fillRect(0, 0, Common.screenWidth, Common.screenHeight);

        // Set the text color to white
        g.setColor(255, 255, 255);
        
        // Set the text font
        g.setFont(Common.textFont);

        // Display the loading text at the center of the screen
        g.drawString("Loading Assets..",
                (Common.screenWidth - Common.textFont.stringWidth("Loading Assets..")) / 2,
                (Common.screenHeight - Common.textFont.getHeight()) / 2,
                0);
    }
}
