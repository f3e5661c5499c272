// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * One network operator line of a CDN.
 */
public class NetItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
