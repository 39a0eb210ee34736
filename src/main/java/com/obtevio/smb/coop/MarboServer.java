/*
 * Runs the co-op server: an accept thread gives each new socket an id and a User thread that
 * serves it. For each connection, the accept loop opens the object streams and appends a blank
 * CoopObject at the next index of the static objects list. It then reads the client's join line
 * and sends back the id. Each User repeats a read-then-reply cycle: a CoopObject it reads replaces
 * the entry at that object's id, and every read is answered with a copy of the whole list. Every
 * access to objects in this class holds the lock on the list itself.
 */
package com.obtevio.smb.coop;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarboServer implements Runnable {
    public static Thread thread;
    private static boolean running = false;

    ServerSocket server;

    /**
     * Users still connected; a User removes itself when its socket closes.
     */
    List<User> threads = Collections.synchronizedList(new ArrayList<User>());

    public static ArrayList<CoopObject> objects = new ArrayList<CoopObject>();

    private static final ObjectInputFilter COOP_FILTER =
            ObjectInputFilter.Config.createFilter("com.obtevio.smb.coop.*;java.util.*;java.lang.*;!*");

    /**
     * Binds the port before starting the thread, so a bind failure is printed and no thread
     * starts.
     */
    public void start(int port) {
        System.out.println("Attempting to start server...");
        try {
            server = new ServerSocket(port);
            thread = new Thread(this, "Server");
            running = true;
            thread.start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the socket makes a blocked accept throw; the loop catches that and exits because
     * running is now false.
     */
    public void stop() {
        running = false;
        try {
            if(server != null)
                server.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        System.out.println("Running server!");
        while(running) {
            try {
                Socket socket = server.accept();
                System.out.println("Welcome to the party " + socket.getPort());
                System.out.println("Creating output...");
                // Output is created before input so that the stream header goes out first, since
                // the client creates its input stream first and waits for that header.
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                System.out.println("Creating input...");
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                in.setObjectInputFilter(COOP_FILTER);

                int id;
                synchronized(objects) {
                    // The id is the list size, so after two joins the next id is 2; the add
                    // happens under the same lock so User padding cannot claim that index.
                    id = objects.size();
                    objects.add(new CoopObject(id, new HashMap<>()));
                }
                System.err.println(in.readUTF() + " (Now sending ID: "+id+")");
                out.writeInt(id);
                out.flush();
                threads.add(new User(id, this, socket, in, out));
            } catch(Exception e) {
                // stop closes the socket to end a waiting accept
                if(running)
                    e.printStackTrace();
            }
        }
        System.out.println("Stopping server...");
        try {
            server.close();
            System.out.println("Server stopped");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceObject(CoopObject o) {
        synchronized(objects) {
            // The id must already be an index of objects, or set throws.
            objects.set(o.id, o);
        }
    }
    
    static class User implements Runnable {
        MarboServer server;
        Socket socket;
        ObjectInputStream in;
        ObjectOutputStream out;
        int id;          
        public User(int id, MarboServer server, Socket socket, ObjectInputStream in, ObjectOutputStream out) {
            this.id = id;
            this.server = server;
            this.in = in;
            this.out = out;
            this.socket = socket;
            System.out.println("	Starting user...");
            Thread thread = new Thread(this, "User");
            thread.start();
        }

        @Override
        public void run() {
            while(true) {
                try {

                    // Any object read, whether a CoopObject or not, is answered with the list
                    // below, which is why the client reads two replies per pass.
                    Object data = in.readObject();
                    if(data instanceof CoopObject) {
                        synchronized(objects) {
                            // Pads with blank entries so an id past the end fits: with size 3 and
                            // id 5, ids 3, 4 and 5 are added before the replace.
                            while(objects.size()<=((CoopObject)data).id) {
                                objects.add(new CoopObject(objects.size(), new HashMap<>()));
                            }
                            server.replaceObject(((CoopObject)data));
                        }
                    }
                } catch(SocketException | EOFException e) {
                    // Move the disconnected player off-screen and let this user go
                    Map<String, Integer> map = new HashMap<String,Integer>();
                    map.put("x", -600);
                    map.put("y", -600);
                    server.replaceObject(new CoopObject(id, map));
                    try {
                        socket.close();
                    } catch(IOException f) {
                        f.printStackTrace();
                    }
                    server.threads.remove(this);
                    return;
                } catch(Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The snapshot is taken under the lock, so writing it does not race other
                    // users changing objects.
                    out.reset();
                    ArrayList<CoopObject> copy;
                    synchronized(objects) {
                        copy = new ArrayList<CoopObject>(objects);
                    }
                    out.writeObject(copy);
                    out.flush();
                } catch(SocketException e) {
                } catch(ConcurrentModificationException e) {
                    try {
                        out.flush();
                    } catch(Exception f) {
                        f.printStackTrace();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
