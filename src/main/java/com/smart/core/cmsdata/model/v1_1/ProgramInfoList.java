/*
 * Models a list response whose data is a List of LiveProgram entries. Each entry has a sequence
 * number, a title, time text, two int codes, a record string and a playing flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProgramInfoList extends BaseInfo {
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public void setData(List<LiveProgram> data) {
        this.data = data;
    }

    public static class LiveProgram {
        private int seq;
        private String title;
        /**
         * time is a String here, unlike the long time fields of other classes in this package, so
         * it is kept as text and never parsed.
         */
        private String time;
        /**
         * state and enabled are int codes stored as given; unset, they read 0.
         */
        private int state;
        private int enabled;
        private String record;
        /**
         * playing defaults to false and changes only through setPlaying.
         */
        private boolean playing;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
