/*
 * Wraps one Bak object, whose only field is an int votecount, beside the inherited BaseInfo
 * fields.
 */
package com.smart.core.cmsdata.model.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class VoteBak extends BaseInfo {
    /**
     * Null until set, so getData().getVotecount() needs a null check.
     */
    private Bak data;

    public Bak getData() {
        return data;
    }

    public void setData(Bak data) {
        this.data = data;
    }

    public static class Bak {
        private int votecount;

        public int getVotecount() {
            return votecount;
        }

        public void setVotecount(int votecount) {
            this.votecount = votecount;
        }
    }
}
