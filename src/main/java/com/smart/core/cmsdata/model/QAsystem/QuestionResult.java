/*
 * Response that extends BaseInfo and carries one QuestionResultData, which stays null until set.
 * That object holds string type, reuslt, title and fileurl, a long addtime, and three string
 * lists: options, answer and useranswer. Each getter returns its field as stored.
 */
package com.smart.core.cmsdata.model.QAsystem;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class QuestionResult extends BaseInfo {
    private QuestionResultData data;

    public QuestionResultData getData() {
        return data;
    }

    public void setData(QuestionResultData data) {
        this.data = data;
    }

    public static class QuestionResultData {
        private String type;
        private String reuslt;
        private String title;
        private String fileurl;
        /**
         * A long, so values beyond the int range fit.
         */
        private long addtime;
        private List<String> options;
        /**
         * A list rather than one string, so it can hold more than one entry; useranswer has the
         * same shape for comparison.
         */
        private List<String> answer;
        private List<String> useranswer;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReuslt() {
            return reuslt;
        }

        public void setReuslt(String reuslt) {
            this.reuslt = reuslt;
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

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }

        public List<String> getUseranswer() {
            return useranswer;
        }

        public void setUseranswer(List<String> useranswer) {
            // Stores the given reference without copying.
            this.useranswer = useranswer;
        }
    }
}
