/*
 * Holds a list of RelatedData items, each with id, title, content, ctype and addtime, on top of
 * the BaseInfo fields. Accessors only store and return values.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class RelatedList extends BaseInfo {
    /**
     * Null until set. It is returned as the same list reference that was passed to setData.
     */
    private List<RelatedData> data;

    public List<RelatedData> getData() {
        return data;
    }

    public void setData(List<RelatedData> data) {
        this.data = data;
    }

    /**
     * Declares Serializable, so instances can go through Java object serialization. All of its
     * fields are int, long or String, which serialize without further work.
     */
    public static class RelatedData implements java.io.Serializable {
        private int id;
        private String title;
        private String content;
        private int ctype;
        private long addtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
