package com.obtevio.smb.coop;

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
	 * Kept open until the test run ends: the relay reads from each client for as long as its
	 * socket stays open.
	 */
	static Socket client;

	@Test
	void clientGetsIdAndReadsBackItsObject() throws Exception {
		MarboServer server = new MarboServer();
		server.start(0);
		client = new Socket("localhost", server.server.getLocalPort());
		ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
		out.flush();
		ObjectInputStream in = new ObjectInputStream(client.getInputStream());
		out.writeUTF("player one");
		out.flush();
		assertEquals(0, in.readInt());
		Map<String, Integer> values = new HashMap<String, Integer>();
		values.put("x", 120);
		out.writeObject(new CoopObject(0, values));
		out.flush();
		List<?> objects = (List<?>) in.readObject();
		CoopObject back = (CoopObject) objects.get(0);
		assertEquals(0, back.id);
		assertEquals(120, back.values.get("x"));
		server.stop();
	}
}
