/*
 * Draws and runs a pause menu: a column of option squares on the left, an enlarged copy of the
 * selected square with its label sliding in from the right, and an ad banner beside the column.
 * loadImages must run before resetSelection, paint, pointerPressed or update, since they all read
 * image sizes; releaseImages drops the images again. Key presses and taps change selected, which
 * runs from 0 to optionCount inclusive, and each change puts selectedX back past the right edge so
 * that update slides it in again. activateSelected turns the selection into resume, restart, exit
 * to the main menu or opening an advertisement.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class PauseMenu {

    private GameCanvas game;

    private midMain main;

    private int selected = 0;

    private int optionCount = 3;   //squares count

    private int selectedX;

    public Image[] squareImages = new Image[optionCount];

    public Image fadeImage;

    public Image[] selectedSquareImages = new Image[optionCount];

    /**
     * Holds one more label than there are squares; index optionCount (3) is reachable only by key
     * cycling and has no square, so paint draws its label but no enlarged image.
     */
    private static  String[] labels = new String[]{"RESUME", "RESTART", "EXIT", "MORE FUN"};



    // Constructor
    public PauseMenu(GameCanvas game) {
        this.game = game;
        this.main = game.main;
    }

    // Load images for squares
    public final void loadImages() {
        try {
            int smaller_size = (GfxUtil.screenHeight > GfxUtil.screenWidth) ? GfxUtil.screenWidth : GfxUtil.screenHeight;
            for (int i = 0; i < optionCount; i++) {
                // Column squares are a third of the smaller screen side, and the enlarged copy is
                // half of it; on a 240x320 screen that gives 80 px and 120 px.
                squareImages[i] = GfxUtil.scale(Image.createImage("/page3/pause/square" + i + ".png"), smaller_size / optionCount, smaller_size / optionCount);
                selectedSquareImages[i] = GfxUtil.scale(Image.createImage("/page3/pause/square" + i + ".png"), (int) (smaller_size * 0.5), (int) (smaller_size * 0.5));
            }
            fadeImage = GfxUtil.scale(Image.createImage("/reusable/fade.png"), smaller_size / optionCount, smaller_size / optionCount);
        } catch (IOException e) {
            // If a load fails, the images loaded before it are kept and the later ones stay null.
            e.printStackTrace();
        }
    }

    // Release the loaded images
    public final void releaseImages() {
        for (int i = 0; i < optionCount ; i++) {
            squareImages[i] = null;
            selectedSquareImages[i] = null;
        }
        fadeImage = null;
    }

    // Reset selection to the first option
    public final void resetSelection() {
        selected = 0;
        // Starts the enlarged square fully off the right edge; with a 120 px image on a 240 px
        // wide screen, selectedX = 240 + 60 = 300.
        selectedX = GfxUtil.screenWidth + selectedSquareImages[0].getWidth() / 2;
    }

    protected final void paint(Graphics g) {
        // Draw the background
        g.drawImage(GfxUtil.background, GfxUtil.screenWidth / 2, GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(0xffffff);

        // Calculate the position for drawing the squares
        int sqY = (optionCount / 2) * squareImages[0].getHeight();
        if (optionCount % 2 != 0) {
            sqY += squareImages[0].getHeight() / 2;
        }
        // Centres the column vertically: with three 80 px squares on a 320 px screen, sqY = 160 -
        // (80 + 40) = 40, so the squares sit at 40, 120 and 200.
        sqY = (GfxUtil.screenHeight / 2) - sqY;

        // Draw the squares
        for (int i = 0; i < optionCount; i++) {
            // Draw each square image
            g.drawImage(squareImages[i], 0, sqY, Graphics.TOP | Graphics.LEFT);

            // Draw fade image if not selected
            if (selected != i) {
                g.drawImage(fadeImage, 0, sqY, Graphics.TOP | Graphics.LEFT);
            }
            sqY += squareImages[0].getHeight();
        }

        // Draw the selected square
        if (selected != optionCount ) {
            // The extra option has no enlarged image, so the guard keeps the index within the
            // three-element array.
            g.drawImage(selectedSquareImages[selected], selectedX, 2 * GfxUtil.unit + GfxUtil.selectImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }

        // Draw the background for the selected option
        g.drawImage(GfxUtil.selectImage, selectedX, 2 * GfxUtil.unit, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);
        g.setFont(GfxUtil.font);
        g.drawString(labels[selected], selectedX - GfxUtil.font.stringWidth(labels[selected]) / 2, 2 * GfxUtil.unit + GfxUtil.selectImage.getHeight() / 2 - GfxUtil.font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        // Draw advertisement if applicable
        if (AdBanner.hudImage != null) {
            if (selected != optionCount ) {
                g.drawImage(AdBanner.hudImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                // For the extra option the banner is centred vertically, filling the space the
                // enlarged square would use.
                g.drawImage(AdBanner.hudImage, squareImages[0].getWidth(), GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        } else {
            if (selected != optionCount ) {
                g.drawImage(GfxUtil.defaultHudImage, squareImages[0].getWidth(), 0, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(GfxUtil.defaultHudImage, squareImages[0].getWidth(), GfxUtil.screenHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
        }
    }

    // Key Controls
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // These codes are consumed without effect; -5 activates, and the two below step
            // forward and backward through the options, wrapping.
            case -7:
            case -6:
            case -4:
            case -3:
                break;
            case -5:
                activateSelected();
                break;
            case -2:
                moveSelection(optionCount, 0, 1);
                break;
            case -1:
                moveSelection(0, optionCount, -1);
                break;
        }
    }

    private void activateSelected() {
        if (selected == 0) {
            // Resume the game
            GameCanvas.nextScreen = GameCanvas.statePlaying;
            if (GameCanvas.soundEnabled) {
                main.sound.play(1);
            }
        } else if (selected == 1) {
            // Restart the game
            game.restart();
        } else if (selected == 2) {
            // Exit to the main menu
            game.main.show(0, game.main.screen);
        } else if (selected == 3) {
            // More fun
            main.openAdvertisement();
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Check selection of squares
        int sqY = (optionCount / 2) * squareImages[0].getHeight();
        if (optionCount % 2 != 0) {
            sqY += squareImages[0].getHeight() / 2;
        }
        sqY = (GfxUtil.screenHeight / 2) - sqY;
        for (int i = 0; i < optionCount ; i++) {
            // The x test uses the left column width and sqY gives each row's band; a tap in row i
            // selects it and restarts the slide.
            if (x < squareImages[0].getWidth() && sqY < y && sqY + squareImages[0].getHeight() > y) {
                selected = i;
                selectedX = GfxUtil.screenWidth + selectedSquareImages[0].getWidth() / 2;
            }
            sqY += squareImages[0].getHeight();
        }

        // Check selection for activation
        if (x > selectedX - selectedSquareImages[0].getWidth() / 2 && x < selectedX + selectedSquareImages[0].getWidth() / 2 &&
            y > 2 * GfxUtil.unit + GfxUtil.selectImage.getHeight() && y < 2 * GfxUtil.unit + GfxUtil.selectImage.getHeight() + selectedSquareImages[0].getHeight()) {
            activateSelected();
        } else {
            // Check for advertisement interaction where paint draws the ad: at the top, or at the
            // vertical centre for MORE FUN.
            if (AdBanner.hudImage != null) {
                // Top edge mirrors paint: the banner is drawn VCENTER at mid-screen for the extra
                // option, so its top is half its height above the middle.
                int adY = (selected != optionCount) ? 0 : GfxUtil.screenHeight / 2 - AdBanner.hudImage.getHeight() / 2;
                if (x > squareImages[0].getWidth() && y >= adY && y < adY + AdBanner.hudImage.getHeight()) {
                    main.openAdvertisement();
                }
            } else {
                int adY = (selected != optionCount) ? 0 : GfxUtil.screenHeight / 2 - GfxUtil.defaultHudImage.getHeight() / 2;
                if (x > squareImages[0].getWidth() && y >= adY && y < adY + GfxUtil.defaultHudImage.getHeight()) {
                    main.openAdvertisement();
                }
            }
        }
    }

    /**
     * Wraps at one end: moving forward from optionCount goes to 0, moving back from 0 goes to
     * optionCount, so selected cycles 0,1,2,3.
     */
    private void moveSelection(int currentOption, int targetOption, int step) {
        if (this.selected == currentOption) {
            this.selected = targetOption;
        } else {
            this.selected += step;
        }
        selectedX = GfxUtil.screenWidth + selectedSquareImages[0].getWidth() / 2;
    }

    public final void update() {
        // Animate the selected image moving to the center
        if (selectedX > squareImages[0].getWidth() + (GfxUtil.screenWidth - squareImages[0].getWidth()) / 2) {
            // Moves by 2% of the width per call until at or past the centre of the area right of
            // the squares; on 240x320 that is 4 px a step from 300 down to 160, taking 35 calls.
            selectedX -= (int) (GfxUtil.screenWidth * 0.02);
        }
    }

}
