/*
 * Response model whose data is a list of ColInfo entries beside the status and message from
 * BaseInfo. BianMingData also reuses ColInfo for its module and items, so changing the fields of
 * ColInfo changes both models at once.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * Serializable, so instances can be written with Java serialization; every field is an int or
     * a String, which serialize without extra work.
     */
    public static class ColInfo implements Serializable {
        private int id;
        private String name;
        /**
         * type, style, hasbanner and needreg are ints with no checks, each reading 0 when never
         * set, and this class does not tie type to what content holds.
         */
        private int type;
        private String content;
        private int style;
        private int hasbanner;
        private String icon;
        private int needreg;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNeedreg() {
            return needreg;
        }

        public void setNeedreg(int needreg) {
            this.needreg = needreg;
        }
    }
}
