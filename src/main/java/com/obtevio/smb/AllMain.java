/*
 * Runs a fixed-rate game loop in an AWT window that subclasses fill in with tick and render. start
 * sets running and calls run on the calling thread. run builds the frame and canvas in init, then
 * spins on System.nanoTime. Each time at least one tick period has passed, it updates the mouse
 * and keys, calls the subclass tick, and draws a frame through a triple-buffered canvas. The key
 * and mouse managers are created in the constructor and wired to both the frame and the canvas in
 * init.
 */
package com.obtevio.smb;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

import kuusisto.tinysound.TinySound;

public abstract class AllMain {

	private int fps = 60;
	/**
	 * Nanoseconds per tick, from integer division: at 60 fps this is 16,666,666.
	 */
	private double timePerTick = 1000000000/fps;
	public void setFps(int fps) {
		this.fps = fps;
		timePerTick = 1000000000/fps;
	}
	public int width, height;
	public String title;
	public boolean resizeable = false;
	
	public boolean running = false;
	
	public JFrame frame;
	public Canvas canvas;
	
	private BufferStrategy bf;
	private Graphics g;
	private static Graphics2D g2d;
	
	/**
	 * Set after the first drawn frame, so af holds the transform the draw graphics had then.
	 */
	private boolean renOnce = false;
	AffineTransform af;
	
	private KeyManager keyManager;
	private MouseManager mouse;
	
	public Thread thread;
	
	public AllMain (String title, int width, int height, boolean resizeable) {
		this.width = width;
		this.height = height;
		this.title = title;
		this.resizeable = resizeable;
		keyManager = new KeyManager();
		mouse = new MouseManager();
	}
	
	public void aftick() {
		mouse.tick();
		keyManager.tick();
		tick();
	}
	
	public abstract void tick();
	
	/**
	 * The first call only creates the triple buffer strategy and returns, so nothing is drawn
	 * until the next tick. Later calls clear the canvas, hand the graphics to render, and restore
	 * the saved transform so that the scaling and translation done in render do not carry over.
	 * The buffer is then shown.
	 */
	private void aftrender() {
		bf = canvas.getBufferStrategy();
	    if (bf == null) {
	        canvas.createBufferStrategy(3);
	        return;
	    }
	    g = bf.getDrawGraphics();
	    g2d = ((Graphics2D) g);
	    if (!renOnce) {
	    	af = g2d.getTransform();
	    	renOnce = true;
	    }
	    g.clearRect(0, 0, width, height);
		render(g, g2d);
	    g2d.setTransform(af);
	    bf.show();
		
	    g.dispose();
	    g2d.dispose();
	}
	
	public abstract void render(Graphics g, Graphics2D g2d);
	public void init() {
		frame = new JFrame(title);
		frame.setSize(width, height);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(width, height));
		canvas.setMaximumSize(new Dimension(width, height));
		canvas.setMinimumSize(new Dimension(width, height));
		canvas.setFocusable(false);
		frame.setLayout(null);
		frame.add(canvas);
		frame.addKeyListener(keyManager);
		frame.addMouseListener(mouse);
		frame.addMouseMotionListener(mouse);
		frame.setResizable(resizeable);
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		frame.addMouseWheelListener(mouse);
		canvas.addMouseWheelListener(mouse);
	}
	
	/**
	 * When the loop wakes after one or more periods, delta is set back to 0 rather than reduced by
	 * one. As a result, only one tick runs per wake-up, however far behind the loop is.
	 */
	public void run() {
		init();
		
		double delta = 0;
		long lastTime = System.nanoTime();
		long timer = 0;
		
		while (running) {
			long now = System.nanoTime();
			delta += (double) (now - lastTime) / timePerTick;
			timer += (now - lastTime);
			lastTime = now;
			if (delta >= 1) {
				aftick();
				aftrender();
				delta = 0;
			}
			// Once a second of elapsed time has built up, the mouse state is reset.
			if (timer >= 1000000000) {
				mouse.reset();
				timer = 0;
			}
		}
		stop();
	}
	
	public void start() {
		if (!running) {
			running = true;
			run();
		}
	}
	public synchronized void stop() {
		if(running)
			return;
		try {
			TinySound.shutdown();
			thread.join();
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			frame.dispose();
			System.exit(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public MouseManager getMouse() {
		return mouse;
	}
	
	public KeyManager getKeyManager() {
		return keyManager;
	}
	
}
