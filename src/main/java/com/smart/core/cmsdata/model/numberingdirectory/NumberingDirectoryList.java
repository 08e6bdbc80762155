/*
 * Response model holding a list of DirectoryList entries, each only an id, name and icon,
 * alongside the status and message inherited from BaseInfo.
 */
package com.smart.core.cmsdata.model.numberingdirectory;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class NumberingDirectoryList extends BaseInfo {
    /**
     * Holds whatever list reference setData receives, without copying it, and is null before that.
     */
    private List<DirectoryList> data;

    public List<DirectoryList> getData() {
        return data;
    }

    public void setData(List<DirectoryList> data) {
        this.data = data;
    }

    public static class DirectoryList {
        private int id;
        private String name;
        private String icon;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
