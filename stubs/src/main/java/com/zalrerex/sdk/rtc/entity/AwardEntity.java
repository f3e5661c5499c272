// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import java.io.Serializable;

/**
 * An award the teacher gave in the live.
 */
public class AwardEntity implements Serializable {
}
