/*
 * Wraps a list of RMTdata entries, each an id, a name and a backpic string, alongside the fields
 * inherited from BaseInfo. Getters and setters pass values through unchanged.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class RMTList extends BaseInfo {
    /**
     * Stored by reference and null until setData runs, so callers must check for null before
     * iterating.
     */
    private List<RMTdata> data;

    public List<RMTdata> getData() {
        return data;
    }

    public void setData(List<RMTdata> data) {
        this.data = data;
    }

    public static class RMTdata {
        private int id;
        private String name;
        private String backpic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackpic() {
            return backpic;
        }

        public void setBackpic(String backpic) {
            this.backpic = backpic;
        }
    }
}
