// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;

/**
 * One option of a vote with its result: the option's text and how many votes it got.
 */
public class BriefVoteEntity implements Serializable {
    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
