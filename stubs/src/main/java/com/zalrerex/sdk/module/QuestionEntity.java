// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * A question asked in the live.
 */
public class QuestionEntity implements Serializable {
}
