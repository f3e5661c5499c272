// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.http;

/**
 * Receives the reply to an SDK HTTP request.
 */
public class ResponseObserver {

    /** The reply body. */
    public void onNext(Object data) {
    }

    public void onError(Throwable e) {
    }
}
