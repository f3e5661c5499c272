// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import java.io.Serializable;
import java.util.List;

/**
 * A published vote result.
 */
public class VotePubEntity implements Serializable {
    private String title;
    private String nickname;
    private String startTime;
    private List<BriefVoteEntity> briefVoteEntityList;

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<BriefVoteEntity> getBriefVoteEntityList() {
        return briefVoteEntityList;
    }
}
