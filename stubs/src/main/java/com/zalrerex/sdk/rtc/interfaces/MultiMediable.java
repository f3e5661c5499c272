// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;

/**
 * Camera, microphone and leaving the stage.
 */
public interface MultiMediable<T> {
    void openVideo(Callback<T> callback);

    void closeVideo(Callback<T> callback);

    void openAudio(Callback<T> callback);

    void closeAudio(Callback<T> callback);

    void down(Callback<T> callback);
}
