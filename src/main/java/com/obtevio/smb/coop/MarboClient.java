/*
 * Connects to the co-op server and, on its own thread, trades the local player's state for
 * everyone's. The constructor waits for any earlier client thread to end. It then opens the socket
 * and object streams, sends a join line, and stores the id the server assigns in the static id.
 * The thread loops: it writes the player object and the change list, then reads two replies. It
 * keeps the second reply as the full list and updates one CoopPlayer per id in the shared buddies
 * array, skipping its own id.
 */
package com.obtevio.smb.coop;

import com.obtevio.smb.Launcher;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

public class MarboClient implements Runnable {

    /**
     * Slots 0 to 254, indexed by the id each received CoopObject carries.
     */
    public static CoopPlayer[] buddies = new CoopPlayer[255];
    public static ArrayList<CoopChangeRequest> changes = new ArrayList<CoopChangeRequest>();
    public static Thread t;
    public static boolean running = false;

    /**
     * Deserialization accepts only classes from the coop package, java.util and java.lang; the
     * trailing !* rejects every other class.
     */
    private static final ObjectInputFilter COOP_FILTER =
            ObjectInputFilter.Config.createFilter("com.obtevio.smb.coop.*;java.util.*;java.lang.*;!*");

    Socket socket;

    ObjectOutputStream out;
    ObjectInputStream in;

    public static int id;
    
    public MarboClient(int port, String address) {

        try {
            // Blocks until a previous client's loop has returned.
            if(t!=null)
                t.join();
            running = true;
            System.out.println("Starting client");
            socket = new Socket((address.equals("localhost") ? InetAddress.getLocalHost().getHostAddress() : address), port);
            System.out.println("Getting InputStream");
            in = new ObjectInputStream(socket.getInputStream());
            in.setObjectInputFilter(COOP_FILTER);
            System.out.println("Getting OutputStream");
            out = new ObjectOutputStream(socket.getOutputStream());
            System.out.println("Joining...");
            out.writeUTF("Joined "+socket.getInetAddress()+" : "+socket.getPort());
            out.flush();
            System.out.println("Waiting for set id...");
            id = in.readInt();
            System.out.println("Set id: " + id);
            t = new Thread(this);
            t.start();
        } catch(Exception e) {
            e.printStackTrace();
            System.err.println("Canceling MARBOCLIENT");
            try {
                if(socket != null)
                    socket.close();
            } catch(IOException f) {
                f.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while(running) {
            try {
                Object object;

                // reset clears the stream's back-references, so objects that have changed are
                // written again instead of as references to earlier copies.
                out.reset();
                out.writeObject(Launcher.main.player.getCoopObject());

                out.writeObject(changes);

                out.flush();

                // The server answers each object it reads; the answer to the changes is the newer one
                in.readObject();
                if(!((object=in.readObject())instanceof ArrayList))
                    continue;

                for(Object i : (ArrayList<?>)object) {
                    CoopObject o = (CoopObject)i;
                    if(buddies == null || o == null || o.id == id)
                        continue;

                    if(buddies[o.id] == null) {
                        buddies[o.id] = new CoopPlayer();
                    }
                    buddies[o.id].set(o);
                }

            } catch(SocketException | EOFException e) {
                // The server closed the connection
                break;
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        running = true;   
    }
    
}
