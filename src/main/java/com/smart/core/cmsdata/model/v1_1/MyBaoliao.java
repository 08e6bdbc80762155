/*
 * Models a list response that stores its entries in a field named list rather than data, as most
 * sibling classes do. Each Baoliao entry carries a name string, a face string, a long time, text
 * content and a list of Attachlist records. Each Attachlist record is a pair of type and path
 * strings. All classes here are plain holders with no checks.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyBaoliao extends BaseInfo {
    /**
     * The accessors are getList and setList, so code written against the getData pattern will not
     * find this field.
     */
    private List<Baoliao> list;

    public List<Baoliao> getList() {
        return list;
    }

    public void setList(List<Baoliao> list) {
        this.list = list;
    }

    public static class Baoliao {
        private int id;
        private String ugcuname;
        private String ugcuface;
        /**
         * addtime is a long with no stated unit.
         */
        private long addtime;
        private String content;
        private List<Attachlist> attachlist;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUgcuname() {
            return ugcuname;
        }

        public void setUgcuname(String ugcuname) {
            this.ugcuname = ugcuname;
        }

        public String getUgcuface() {
            return ugcuface;
        }

        public void setUgcuface(String ugcuface) {
            this.ugcuface = ugcuface;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Attachlist> getAttachlist() {
            return attachlist;
        }

        public void setAttachlist(List<Attachlist> attachlist) {
            this.attachlist = attachlist;
        }
    }

    public static class Attachlist {
        /**
         * filetype and filepath are independent strings, and nothing ties the path to the declared
         * type.
         */
        private String filetype;
        private String filepath;

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}
