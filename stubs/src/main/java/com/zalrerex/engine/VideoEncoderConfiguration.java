// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.engine;

/**
 * Encoder settings handed to the media engine. The stand-in engine encodes nothing, so it holds
 * no settings.
 */
public class VideoEncoderConfiguration {
}
