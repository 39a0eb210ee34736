/*
 * Growing vine that moves 2 px per tick up or down and paints vine tiles into the world grid as it
 * passes. It keeps going only while the cell at its trailing edge is empty or already vine, and
 * dies when it hits a solid top or bottom, leaves the world or meets another tile.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

public class Vine extends Creature {

    boolean up=false;

    public Vine(double x, double y, boolean up) {
        super(x, y, 48, 48, false, 0, 0, 0, false, false, 0, 0, "Vine");
        this.up=up;
        alwaysTick=true;
    }

    @Override
    public void tick() {
        y+=up?-2:2;
        // On reaching a ceiling it dies and plants one last vine tile at its centre cell if that
        // cell is empty; the falling case below does the same.
        if(tops&&up) { kill();
            if(getTile((int)(x/48), (int)((y+48/2)/48))==Tile.empty)
                Launcher.main.w.tiles[(int)(x/48)][(int)((y+48/2)/48)]=Tile.vine.id;
        }
        if(bottoms&&!up) { kill();
            if(getTile((int)(x/48), (int)((y-48/2)/48))==Tile.empty)
            Launcher.main.w.tiles[(int)(x/48)][(int)((y-48/2)/48)]=Tile.vine.id;
        }
        // Leaving the world rectangle on any side kills it.
        if(!(x<Launcher.main.w.width*48)||!(x>=0)||!(y+48>=0)||!(y<=Launcher.main.w.height*48)) kill();
        // The checked cell is under its bottom edge when rising and under its top edge when
        // falling, the edge it has just passed.
        if(getTile((int)(x/48), (int)((y+(up?48:0))/48))==Tile.empty||getTile((int)(x/48), (int)((y+(up?48:0))/48))==Tile.vine) {
        Launcher.main.w.tiles[(int)(x/48)][(int)((y+(up?48:0))/48)]=Tile.vine.id;
        }else kill();
    }

    @Override
    public void checkCol() {
        super.defaultCol();
    }

    @Override
    public void render(Graphics g) {
        // Same palette column scheme as the spring, with the vine frame 64 px into each block.
        int xi=144*(Launcher.main.w.pallete=="Overworld"?0 : Launcher.main.w.pallete=="Underground"?1 : Launcher.main.w.pallete=="Castle"?2 : 3)+64;
        g.drawImage(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(xi, 48, 16,16),
                (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48,48, null);
    }

}
