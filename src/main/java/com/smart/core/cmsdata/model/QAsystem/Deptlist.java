/*
 * Response that extends BaseInfo with a data list of Dept entries. Each entry is an int id and a
 * deptname; the list is null until set.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class Deptlist extends BaseInfo {
    private List<Dept> data;

    public List<Dept> getData() {
        return data;
    }

    public void setData(List<Dept> data) {
        this.data = data;
    }

    /**
     * Plain pair of values; id defaults to 0 and deptname to null.
     */
    public static class Dept {
        private int id;
        private String deptname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }
    }
}
