/*
 * An on-screen label that appears only after its render has been called timeLimit times, then
 * draws in its colour with a 48-point font loaded from NES.ttf.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;

public class Text extends Entity {

    String text;
    Color c;
    int timer = 0, timeLimit;

    public Text(double x, double y, int timeLimit, String text, Color c) {
        super(x, y, 16, 16, false, false, false, false);
        this.timeLimit = timeLimit;
        // Turns each %20 into a space, so "Hi%20there" becomes "Hi there".
        this.text = text.replaceAll("%20", " ");
        this.c = c;
    }

    @Override
    public void render(Graphics g) {
        // The timer counts render calls, not time, and stops rising once it reaches the limit.
        if (timer >= timeLimit) {
            g.setColor(c);
            try {
                g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("NES.ttf")).deriveFont(48f));
            } catch (FontFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            g.drawString(text, (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset));
        } else {
            timer++;
        }
    }
}
