// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's live listeners by id (4099 error, 4100 media status, 4101 whiteboard power,
 * 4103 award, 4112 rtc status, 4114 member, 4116 video change).
 */
public final class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();

    private final Map<Integer, Object> listeners = new HashMap<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    /** The listener kept under the id, or null. */
    public synchronized Object getListener(int id) {
        return listeners.get(id);
    }
}
