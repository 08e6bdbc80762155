/*
 * Response that extends BaseInfo and carries a single OneSubjectInfo in data, which stays null
 * until set. That object holds plain values only: int id, num and datitime, string type, title and
 * fileurl, and a list of option strings. Unset ints read 0 and unset references read null.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class OneSubject extends BaseInfo {
    private OneSubjectInfo data;

    public OneSubjectInfo getData() {
        return data;
    }

    public void setData(OneSubjectInfo data) {
        this.data = data;
    }

    public static class OneSubjectInfo {
        private int id;
        private int num;
        private String type;
        private int datitime;
        private String title;
        private String fileurl;
        /**
         * The setter stores the list reference as given, so edits to the caller's list show here.
         */
        private List<String> options;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDatitime() {
            return datitime;
        }

        public void setDatitime(int datitime) {
            this.datitime = datitime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }
    }
}
