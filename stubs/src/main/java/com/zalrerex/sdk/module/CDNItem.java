// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * One CDN line with its operators.
 */
public class CDNItem implements Serializable {
    private List<NetItem> operators;

    public List<NetItem> getOperators() {
        return operators;
    }
}
