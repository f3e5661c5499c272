// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

/**
 * Result of an SDK request.
 */
public interface Callback<T> {
    void success(T data);

    void failed(String msg);
}
