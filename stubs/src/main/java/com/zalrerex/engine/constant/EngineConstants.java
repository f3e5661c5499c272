// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.engine.constant;

/**
 * Media engine constants.
 */
public final class EngineConstants {
    /** Render mode for remote and desktop video views. */
    public static final int RENDER_MODE = 1;

    private EngineConstants() {
    }
}
