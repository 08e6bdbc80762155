/*
 * Response model carrying the status and message from BaseInfo plus a single NumberDetails record
 * in data; NumberDetails holds an id, name, icon, description and a list of phones, with one plain
 * getter and setter each.
 */
package com.smart.core.cmsdata.model.numberingdirectory;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class NumberDetailsBean extends BaseInfo {
    /**
     * Null until setData runs, which is what a reader sees if no record was supplied.
     */
    private NumberDetails data;

    public NumberDetails getData() {
        return data;
    }

    public void setData(NumberDetails data) {
        this.data = data;
    }

    public static class NumberDetails {
        private int id;
        private String name;
        private String icon;
        private String description;
        /**
         * The list reference is stored and returned as is, with no copy, so edits to it after
         * setPhones show through getPhones.
         */
        private List<String> phones;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }
}
