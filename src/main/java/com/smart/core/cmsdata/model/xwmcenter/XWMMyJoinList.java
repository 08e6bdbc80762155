/*
 * Holds a list of MyJoin records beside the inherited BaseInfo fields. Each record carries its own
 * id plus an infoid, a title, addtime and resulttime longs, a remark and an int status. Accessors
 * only store and return fields.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMMyJoinList extends BaseInfo {
    /**
     * Null until setData runs. It is returned by reference.
     */
    private List<MyJoin> data;

    public List<MyJoin> getData() {
        return data;
    }

    public void setData(List<MyJoin> data) {
        this.data = data;
    }

    public static class MyJoin {
        private int id;
        /**
         * A second int id next to id. The two are kept apart, so callers must pick the right one
         * when looking a record up.
         */
        private int infoid;
        private String title;
        private long addtime;
        /**
         * A long that reads 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private long resulttime;
        private String remark;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInfoid() {
            return infoid;
        }

        public void setInfoid(int infoid) {
            this.infoid = infoid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getResulttime() {
            return resulttime;
        }

        public void setResulttime(long resulttime) {
            this.resulttime = resulttime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
