/*
 * Holds a list of service-type entries next to the fields inherited from BaseInfo; each
 * Servicetype carries an id, a name and an isselected flag, and the same nested type is reused as
 * the services list in XWMVolunterInfoBean.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMServicetype extends BaseInfo {
    private List<Servicetype> data;

    public List<Servicetype> getData() {
        return data;
    }

    public void setData(List<Servicetype> data) {
        this.data = data;
    }

    public static class Servicetype {
        private int id;
        private String name;
        /**
         * Defaults to false; its getter is isIsselected because the field name is kept as is
         * behind the boolean "is" prefix.
         */
        private boolean isselected;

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

        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }
    }
}
