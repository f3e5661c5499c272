// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.whiteboard.id;

/**
 * Makes ids for whiteboard items.
 */
public final class IdFactory {
    private static IdGenerator generator;

    private IdFactory() {
    }

    public static void setIdGenerator(IdGenerator idGenerator) {
        generator = idGenerator;
    }

    public interface IdGenerator {
        String generateId(Object... param);
    }
}
