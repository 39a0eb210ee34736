/*
 * Invisible warp zone that teleports the player, and is checked from render rather than tick. It
 * fires when the player overlaps it and the player's climbing flag matches its own. Within the
 * same sub-world the player keeps their offset from the zone's corner; otherwise they land exactly
 * at the exit and the world switches to the given id.
 */
package com.obtevio.smb.entities.special;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;

import java.awt.Graphics;

public class Warper extends Entity {

    int id;
    int outx, outy;
    boolean climbing;
    public Warper(double x, double y, int id, int width, int height, int outx, int outy, boolean climbing) {
        // Sizes and exit coordinates arrive in sprite pixels and are scaled by 3 to screen units.
        super(x, y, width*3, height*3, false,false,false,false);
        this.id=id;
        this.outx=outx*3;
        this.outy=outy*3;
        this.climbing=climbing;
    }
    @Override
    public void render(Graphics g) {
        if(getCollision(0, 0).intersects(Launcher.main.player.getCollision(0, 0))&&Launcher.main.player.climbing==climbing) {
            double diffx=Launcher.main.player.x-x;
            double diffy=Launcher.main.player.y-y;
            // Captures how far the camera sits from its player-centred spot before the move, so
            // the same shift can be reapplied after resetCamera.
            double camD=Launcher.main.xOffset-(Launcher.main.player.getX()-392+Launcher.main.player.getWidth()/2);
                Launcher.main.player.x=outx+(Launcher.main.subWorld==id?diffx:0);
                Launcher.main.player.y=outy+(Launcher.main.subWorld==id?diffy:0);
                // Logs each warp to standard output.
                System.out.println("Added ID "+id+" : "+Launcher.main.subWorld+" : "+diffx+" : "+diffy);
                if(Launcher.main.subWorld!=id)
                Launcher.main.setWorld(id);
                Launcher.main.resetCamera();
                Launcher.main.xOffset+=camD;
            }
    }

}
