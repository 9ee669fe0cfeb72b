package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FallingEnemy {

    public Sprite sprite;

    private GameCanvas game;

    private int lane;

    private int x, y;

    private int speed;

    private int row;

    private int moveStep;

    private int frameCount = 6;

    private int rowCount = 2;


    // Constructor
    public FallingEnemy(GameCanvas game) {
        this.game = game;
    }

    // Load the sprite for the falling enemy images
    public final void loadSprite(int index) {
        
        try {
            // Load and create the sprite image
            Image spriteImage = GfxUtil.scale(Image.createImage("/page3/play/enemy" + index + ".png"),
                                                  GfxUtil.screenHeight / 5 * frameCount, GfxUtil.screenHeight / 5 * rowCount);
            
            // Create the sprite with calculated dimensions
            sprite = new Sprite(spriteImage, spriteImage.getWidth() / frameCount, spriteImage.getHeight() / rowCount);
        } catch (IOException e) {
            // Leave the sprite unset if the image cannot be loaded
            return;
        }
    }

    // Initialize the enemy to spawn in a lane at a specific row
    public final void spawn(int row) {
        this.row = row;
        int randomLane = GfxUtil.randomInt(0, 90);
        
        // Set the speed of the enemy to a random value from 2 to 4
        speed = GfxUtil.randomInt(2, 4);
        
        // Randomly assign the enemy to one of three lanes (left, center, right)
        if (randomLane <= 30) {
            // Left lane
            this.lane = 0;
            // Lane x positions are offsets from the road's current centre, so an enemy spawns
            // relative to where the road is.
            x = game.gameScene.road.centerX - sprite.getWidth() / 2 - 1;
        } else if (randomLane <= 60) {
            // Center lane
            this.lane = 1;
            x = game.gameScene.road.centerX;
        } else {
            // Right lane
            this.lane = 2;
            x = game.gameScene.road.centerX + sprite.getWidth() / 2 - 1;
        }
        
        // Set the initial position of the enemy
        y = -sprite.getHeight() - this.row * (2 * sprite.getHeight());
        
        // Initialize the movement step counter
        moveStep = 1;
    }

    // Method to draw the enemy sprite on the screen
    public final void draw(Graphics g) {
        // Position the sprite centered horizontally and at the current y coordinate
        sprite.setPosition(x - sprite.getWidth() / 2, y);

        // Set the frame based on the current frame index
        int index = sprite.getFrame();
        // Frames 6 and above belong to the second row. This maps them back to 0 to 5 before the
        // row is chosen again.
        if (index > 5) {
            // Adjust index for frame control
            index -= frameCount;
        }

        // Flip the enemy image for the right lane
        if (lane == 2) {
            // Lanes 0 and 2 use the second row of frames, and lane 2 mirrors it. Lane 1 keeps the
            // first row.
            sprite.setFrame(index + frameCount);
            sprite.setTransform(Sprite.TRANS_MIRROR);
        } else {
            // Keep the enemy image as is for left or center lanes
            if (lane == 0) {
                sprite.setFrame(index + frameCount);
            }
            sprite.setTransform(Sprite.TRANS_NONE);
        }

        // Paint the sprite on the graphics context
        sprite.paint(g);
    }

    public final void update() {
        // Update the frame index based on the y coordinate 
        if (y > 5 * GfxUtil.screenHeight / (2 * frameCount)) {
            sprite.setFrame(5);
        } else if (y > 4 * GfxUtil.screenHeight / (2 * frameCount)) {
            sprite.setFrame(4);
        } else if (y > 3 * GfxUtil.screenHeight / (2 * frameCount)) {
            sprite.setFrame(3);
        } else if (y > 2 * GfxUtil.screenHeight / (2 * frameCount)) {
            sprite.setFrame(2);
        } else if (y > GfxUtil.screenHeight / (2 * frameCount)) {
            sprite.setFrame(1);
        } else {
            sprite.setFrame(0);
        }

        // Update the enemy position based on which lane it is on
        if (lane == 0) {
            // Left lane logic
            if (y > -sprite.getHeight()) {
                // Make the sprite visible and set its position on the left lane
                sprite.setVisible(true);
                // x is re-anchored to the road each frame and then pushed outward by moveStep
                // times speed percent of the width, so the enemy veers further left as it falls.
                if (x != game.gameScene.road.centerX - sprite.getWidth() / 2) {
                    x = game.gameScene.road.centerX - sprite.getWidth() / 2;
                    x -= moveStep * (int) (GfxUtil.screenWidth * 0.01 * speed); // Move left
                    moveStep++; // Increment the movement step
                }
            } else {
                // Hide the sprite when it goes off-screen
                sprite.setVisible(false);
            }
        } else if (lane == 1) {
            // Center lane logic
            if (y > -sprite.getHeight()) {
                // Make the sprite visible in the center lane
                sprite.setVisible(true);
            } else {
                // Hide the sprite when it goes off-screen
                sprite.setVisible(false);
            }
            // Follow the current horizontal movement
            if (GameScene.steerDirection == GameScene.STEER_LEFT && x <= GfxUtil.screenWidth - GameScene.scrollSpeed) { // Moving right
                x += GameScene.scrollSpeed;
            } else if (GameScene.steerDirection == GameScene.STEER_RIGHT && x >= GameScene.scrollSpeed) { // Moving left
                x -= GameScene.scrollSpeed;
            }
        } else if (lane == 2) {
            // Right lane logic
            if (y > -sprite.getHeight()) {
                // Make the sprite visible and set its position on the right lane
                sprite.setVisible(true);
                if (x != game.gameScene.road.centerX + sprite.getWidth() / 2) {
                    x = game.gameScene.road.centerX + sprite.getWidth() / 2;
                    x += moveStep * (int) (GfxUtil.screenWidth * 0.01 * speed); // Move right
                    moveStep++; // Increment the movement step
                }
            } else {
                // Hide the sprite when it goes off-screen
                sprite.setVisible(false);
            }
        }

        // Move the enemy down the screen
        y += (int) (GfxUtil.screenHeight * 0.05);

        // Check if the enemy has gone off the bottom of the screen
        if (y > GfxUtil.screenHeight) {
            // Respawn the enemy at the top
            spawn(row);
        }
    }


}
