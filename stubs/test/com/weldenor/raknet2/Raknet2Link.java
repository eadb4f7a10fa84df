package com.weldenor.raknet2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Stand-in for the transport of the native library "raknet_origin" (used by the raknet2 shadows):
 * one end of an in-process connection. A server binds "ip:port"; a client connects to a bound
 * server, and both report state 1; closing either end reports 0 on it and on a peer left with no
 * other connection. A frame sent from an end reaches every peer's receiver for its code id as
 * RaknetDataCB.onData(buffer, length, payload type), the meaning every caller gives them.
 */
class Raknet2Link {
    private static final Map<String, Raknet2Link> bound = new HashMap<>();
    private static final Map<Long, Raknet2Link> open = new HashMap<>();
    private static long lastHandle;

    final Map<Integer, RaknetDataCB> receivers = new HashMap<>();
    private final List<Raknet2Link> peers = new ArrayList<>();
    private final IntConsumer stateListener;
    private String address;
    long handle;

    Raknet2Link(IntConsumer stateListener) {
        this.stateListener = stateListener;
    }

    static synchronized void reset() {
        bound.clear();
        open.clear();
    }

    private static synchronized boolean open(Raknet2Link link, String address, boolean bind) {
        if (link.handle != 0 || (bind && bound.containsKey(address)) || (!bind && !bound.containsKey(address))) {
            return false;
        }
        link.handle = ++lastHandle;
        open.put(link.handle, link);
        if (bind) {
            link.address = address;
            bound.put(address, link);
        } else {
            Raknet2Link server = bound.get(address);
            link.peers.add(server);
            server.peers.add(link);
        }
        return true;
    }

    /** Binds a server end; -1 when this end is open or the address is taken. */
    int bind(String ip, int port) {
        return open(this, ip + ":" + port, true) ? 0 : -1;
    }

    /** Connects a client end; -1 when this end is open or no server is bound there. */
    int connect(String serverIp, int serverPort) {
        if (!open(this, serverIp + ":" + serverPort, false)) {
            return -1;
        }
        stateListener.accept(1);
        peers.get(0).stateListener.accept(1);
        return 0;
    }

    /** Closes this end; -1 when it is not open. */
    int close() {
        List<Raknet2Link> lost = new ArrayList<>();
        synchronized (Raknet2Link.class) {
            if (open.remove(handle) == null) {
                return -1;
            }
            handle = 0;
            if (address != null) {
                bound.remove(address);
                address = null;
            }
            for (Raknet2Link peer : peers) {
                peer.peers.remove(this);
                if (peer.peers.isEmpty() || peer.address == null) {
                    lost.add(peer);
                }
            }
            peers.clear();
        }
        stateListener.accept(0);
        for (Raknet2Link peer : lost) {
            peer.stateListener.accept(0);
        }
        return 0;
    }

    static synchronized void addReceiver(Raknet2Link link, int codeID, RaknetDataCB cb) {
        link.receivers.put(codeID, cb);
    }

    static synchronized void removeReceiver(Raknet2Link link, int codeID) {
        link.receivers.remove(codeID);
    }

    /** Sends from the end with this handle to its peers' receivers for codeID. */
    static void send(long handle, int codeID, ByteBuffer data, int offset, int length, int payload) {
        List<RaknetDataCB> targets = new ArrayList<>();
        synchronized (Raknet2Link.class) {
            Raknet2Link from = open.get(handle);
            if (from == null) {
                return;
            }
            for (Raknet2Link peer : from.peers) {
                RaknetDataCB cb = peer.receivers.get(codeID);
                if (cb != null) {
                    targets.add(cb);
                }
            }
        }
        for (RaknetDataCB cb : targets) {
            ByteBuffer view = data.duplicate();
            view.limit(offset + length);
            view.position(offset);
            ByteBuffer copy = ByteBuffer.allocateDirect(length);
            copy.put(view);
            copy.flip();
            cb.onData(copy, length, payload);
        }
    }
}
