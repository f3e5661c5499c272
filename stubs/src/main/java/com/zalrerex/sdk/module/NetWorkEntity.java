// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * The user's network (ISP and IP) and the CDN lines on offer.
 */
public class NetWorkEntity implements Serializable {
    private List<CDNItem> cdnItems;
    private Network network;

    public List<CDNItem> getCdnItems() {
        return cdnItems;
    }

    public Network getNetwork() {
        return network;
    }

    public static class Network implements Serializable {
        private String isp;
        private String ip;

        public String getIsp() {
            return isp;
        }

        public String getIp() {
            return ip;
        }
    }
}
