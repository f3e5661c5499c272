// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.socket.emitter.Emitter;

/**
 * The live socket. There is no live server here, so the socket never connects: listeners are
 * kept per event name and {@link #connected()} is false.
 */
public final class SocketManager {
    private static final SocketManager INSTANCE = new SocketManager();

    private final Map<String, List<Emitter.Listener>> listeners = new HashMap<>();

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void on(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public boolean connected() {
        return false;
    }
}
