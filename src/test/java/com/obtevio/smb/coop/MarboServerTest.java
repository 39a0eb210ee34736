/*
 * Drives the co-op relay over real sockets: each test starts a MarboServer on port 0, so the
 * system picks a free port. Clients connect, say hello, take their id, then send objects and read
 * back the relay's whole list. One test checks the id and the echo; the other closes a client and
 * waits for the relay to report it off screen and drop its handler.
 */
package com.obtevio.smb.coop;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MarboServerTest {

	/**
	 * A game's side of the relay: it says hello and gets its id, then each send of its object
	 * reads back everyone's.
	 */
	static class Client {
		Socket socket;
		ObjectOutputStream out;
		ObjectInputStream in;
		int id;

		Client(MarboServer server) throws IOException {
			socket = new Socket("localhost", server.server.getLocalPort());
			// The header must be flushed before the input side opens: ObjectInputStream's
			// constructor blocks until it reads the peer's header, so if both ends waited they
			// would deadlock.
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			out.writeUTF("player");
			out.flush();
			id = in.readInt();
		}

		Map<String, Integer> send(int x, int idToRead) throws Exception {
			Map<String, Integer> values = new HashMap<String, Integer>();
			values.put("x", x);
			out.writeObject(new CoopObject(id, values));
			out.flush();
			// The reply lists every client's object, indexed by id.
			return ((CoopObject) ((List<?>) in.readObject()).get(idToRead)).values;
		}
	}

	/**
	 * Kept open until the test run ends: the relay reads from each client for as long as its
	 * socket stays open.
	 */
	static Client client;

	@Test
	void clientGetsIdAndReadsBackItsObject() throws Exception {
		MarboServer server = new MarboServer();
		server.start(0);
		// objects is static, so ids carry over between tests; the new client should get the list's
		// current size as its id.
		int next = MarboServer.objects.size();
		client = new Client(server);
		assertEquals(next, client.id);
		assertEquals(120, client.send(120, next).get("x"));
		server.stop();
		assertTrue(server.server.isClosed());
	}

	@Test
	void closedClientIsMovedOffScreen() throws Exception {
		MarboServer server = new MarboServer();
		server.start(0);
		Client first = new Client(server);
		Client second = new Client(server);
		assertNotEquals(first.id, second.id);
		first.send(100, first.id);
		assertEquals(300, second.send(300, second.id).get("x"));
		MarboServer.User gone = server.threads.get(1);
		second.socket.close();
		Map<String, Integer> seen = first.send(100, second.id);
		// Polls up to 50 times, 20 ms apart, for the relay to notice the closed socket; each poll
		// is a send, so a fresh list comes back.
		for (int i = 0; i < 50 && seen.get("x") != -600; i++) {
			Thread.sleep(20);
			seen = first.send(100, second.id);
		}
		assertEquals(-600, seen.get("x"));
		assertEquals(-600, seen.get("y"));
		for (int i = 0; i < 50 && !gone.socket.isClosed(); i++)
			Thread.sleep(20);
		assertTrue(gone.socket.isClosed());
		assertFalse(server.threads.contains(gone));
		server.stop();
	}
}
