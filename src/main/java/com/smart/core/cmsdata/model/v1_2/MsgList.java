/*
 * Wraps a list of messages alongside the BaseInfo fields. Each MsgInfo records the message id, the
 * sender's uid, name and face string, the content, two long values (time and readtime) and an int
 * status. The entries implement Serializable, so one can be passed through Java serialization on
 * its own.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.io.Serializable;
import java.util.List;

public class MsgList extends BaseInfo {
    private List<MsgInfo> data;

    public List<MsgInfo> getData() {
        return data;
    }

    public void setData(List<MsgInfo> data) {
        this.data = data;
    }

    /**
     * All fields are primitives or Strings, so Java serialization of an entry needs nothing
     * further from its members.
     */
    public static class MsgInfo implements Serializable {
        private int id;
        private int fromuid;
        private String fromuname;
        private String fromuserface;
        private String content;
        private long time;
        /**
         * A long like time, defaulting to 0 when never set; nothing in this class keeps readtime
         * ordered relative to time.
         */
        private long readtime;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFromuid() {
            return fromuid;
        }

        public void setFromuid(int fromuid) {
            this.fromuid = fromuid;
        }

        public String getFromuname() {
            return fromuname;
        }

        public void setFromuname(String fromuname) {
            this.fromuname = fromuname;
        }

        public String getFromuserface() {
            return fromuserface;
        }

        public void setFromuserface(String fromuserface) {
            this.fromuserface = fromuserface;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getReadtime() {
            return readtime;
        }

        public void setReadtime(long readtime) {
            this.readtime = readtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
