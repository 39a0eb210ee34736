package com.obtevio.smb.entities.special;

import com.obtevio.smb.GUI;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

/**
 * Draws the 528x264 title image at its position and, on every frame it is drawn, sets
 * GUI.screenTimer back to 200.
 */
public class TitleLogo extends Entity {

    public TitleLogo(double x, double y) {
        super(x, y, 528,264, false, false, false, false);
    }

    @Override
    public void render(Graphics g) {
        GUI.screenTimer=200;
        g.drawImage(ImageLoader.loadImage("/tiles/Title.png"),X(x),Y(y), 528,264, null);
    }

}
