// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * A chapter of the live's course.
 */
public class ChapterEntity implements Serializable {
}
