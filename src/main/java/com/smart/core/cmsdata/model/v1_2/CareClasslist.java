/*
 * Wraps a list of classes, each an int id and a name, together with the fields inherited from
 * BaseInfo, imported here from the v1_1 package.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class CareClasslist extends BaseInfo {
    private List<CareClass> data;

    public List<CareClass> getData() {
        return data;
    }

    public void setData(List<CareClass> data) {
        this.data = data;
    }

    /**
     * Static nested type, so instances can be created without an enclosing CareClasslist.
     */
    public static class CareClass {
        private int id;
        private String name;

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
    }
}
