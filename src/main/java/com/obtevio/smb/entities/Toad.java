/*
 * Draws an end-of-game character and, as render calls add up, closing messages: a thank-you line
 * after 100 calls and two more lines after 200.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;

public class Toad extends Entity {

    long timer = 0;

    public Toad(double x, double y) {
        super(x, y, 16, 24, false, false, false, false);

    }

    @Override
    public void render(Graphics g) {
        timer++;
        // Scales the 16 by 24 sprite region three times, to 48 by 72.
        g.drawImage(
                ImageLoader.loadImage("/tiles/Objects.png").getSubimage(16 , 232, 16, 24),
                (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), 48, 72, null);
        if(timer>100) {
            g.setColor(Color.white);
            try {
                g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("NES.ttf")).deriveFont(48f));
            } catch (FontFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Centres each line on x 392 by subtracting half of its measured width.
            g.drawString("Thank you mario!", 392-g.getFontMetrics().stringWidth("Thank you mario!")/2, 200);
        }
        if(timer>200) {
            // These draws reuse the colour and font set in the branch above, which also runs
            // whenever the timer is past 200.
            g.drawString("Your quest is over", 392-g.getFontMetrics().stringWidth("Your quest is over")/2, 300);
            g.drawString("You are free to explore the map now!", 392-g.getFontMetrics().stringWidth("You are free to explore the map now!")/2, 350);
        }
    }
}
