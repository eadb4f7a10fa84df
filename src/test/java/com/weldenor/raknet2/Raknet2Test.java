/*
 * Tests the raknet2 server and client from RaknetJni2, which ShadowRaknetServer connects inside
 * the test process and which is reset before each test. Connection-state events and received
 * frames share one log, so each assertion checks both content and order. Frames reach only the
 * receivers added for the sender's codeID and are logged as side, codeID, length, payload type and
 * text.
 */
package com.weldenor.raknet2;

import static org.junit.Assert.assertEquals;

import com.weldenor.raknetbase.NetSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Raknet2Test {
    /**
     * Holds state events ("client 1") and frames ("server5:5:105:frame") in the order they arrive.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void freshRelay() {
        ShadowRaknetServer.reset();
    }

    /** A receiver for codeID as NetRakNet2Server/Client create and add it. */
    private RaknetDataCB receiver(String side, int codeID) {
        RaknetDataCB cb = new RaknetDataCB(codeID);
        // Reads exactly len bytes from the buffer's current position.
        cb.setCallback((buffer, len, payload) -> {
            byte[] bytes = new byte[len];
            buffer.get(bytes);
            log.add(side + codeID + ":" + len + ":" + payload + ":" + new String(bytes));
        });
        return cb;
    }

    private RaknetServer server() {
        RaknetServer server = RaknetJni2.getRaknetServer();
        server.setNetStateListener(state -> log.add("server " + state));
        return server;
    }

    private RaknetClient client() {
        RaknetClient client = RaknetJni2.getRaknetClient();
        client.setNetStateListener(state -> log.add("client " + state));
        return client;
    }

    @Test
    public void serverAndClientExchangeFramesByCodeId() {
        RaknetServer server = server();
        RaknetClient client = client();
        assertEquals(0, server.createServer("127.0.0.1", 9000));
        // Connecting reports state 1 to the client first, then to the server.
        assertEquals(0, client.createClient("127.0.0.1", 9001, "127.0.0.1", 9000));
        assertEquals(List.of("client 1", "server 1"), log);
        log.clear();

        server.addReceiveCB(5, receiver("server", 5));
        // No sender uses code 6, so this receiver must stay silent.
        server.addReceiveCB(6, receiver("server", 6));
        client.addReceiveCB(5, receiver("client", 5));
        NetSender up = client.createSender(5);
        up.setStreamInfo(1, 25, 1280, 720, 0, 1000, 0);
        // Offset 2 and length 5 of "xxframe" send "frame", with payload type 105.
        up.sendData("xxframe".getBytes(), 2, 5, 40L, 105);
        NetSender down = server.createSender(5);
        down.setStreamInfo(1, 25, 1280, 720, 0, 1000, 0);
        down.sendData(ByteBuffer.wrap("frame".getBytes()), 0, 5, 40L, 106);
        // The audio arrives as 3 bytes with payload type 80; the final 50 does not appear in the
        // log.
        down.sendAudio("pcm".getBytes(), 0, 3, 0L, 80, 50);
        assertEquals(List.of("server5:5:105:frame", "client5:5:106:frame", "client5:3:80:pcm"), log);
        log.clear();

        // Releasing the client reports state 0 to both sides, client first; after that a send from
        // up is dropped and the log stays at 2.
        assertEquals(0, client.releaseClient());
        assertEquals(List.of("client 0", "server 0"), log);
        up.sendData("late".getBytes(), 0, 4, 80L, 105);
        assertEquals(2, log.size());
    }

    @Test
    public void connectionsNeedABoundFreeAddress() {
        RaknetClient client = client();
        // A client fails with -1 while nothing is bound to 9000, a second server on a taken
        // address fails too, and releasing a client that never connected returns -1; none of these
        // raises a state event.
        assertEquals(-1, client.createClient("127.0.0.1", 9001, "127.0.0.1", 9000));
        assertEquals(0, server().createServer("127.0.0.1", 9000));
        assertEquals(-1, server().createServer("127.0.0.1", 9000));
        assertEquals(-1, client().releaseClient());
        assertEquals(List.of(), log);
    }
}
