/*
 * Pairs the BaseInfo fields with a list of sign records, each carrying only a long signtime.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class UserSignList extends BaseInfo {
    /**
     * Null until setData runs; the getter hands back this same list, not a copy.
     */
    private List<UserSign> data;

    public List<UserSign> getData() {
        return data;
    }

    public void setData(List<UserSign> data) {
        this.data = data;
    }

    public static class UserSign {
        private long signtime;

        public long getSigntime() {
            return signtime;
        }

        public void setSigntime(long signtime) {
            this.signtime = signtime;
        }
    }
}
