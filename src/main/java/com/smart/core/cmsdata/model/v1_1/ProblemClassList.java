/*
 * Models a list response whose data is a List of ProblemClass entries, each holding an int id and
 * a name.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProblemClassList extends BaseInfo {
    private List<ProblemClass> data;

    public List<ProblemClass> getData() {
        return data;
    }

    public void setData(List<ProblemClass> data) {
        this.data = data;
    }

    public static class ProblemClass {
        private int id;
        private String name;
        /**
         * selected defaults to false and changes only through setSelected; nothing in this class
         * ensures that at most one entry in the list is selected.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
