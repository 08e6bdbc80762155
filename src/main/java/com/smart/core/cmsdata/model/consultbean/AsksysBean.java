/*
 * Response that extends BaseInfo with one Asksys in data, holding two strings, consult and answer;
 * all three stay null until set.
 */
package com.smart.core.cmsdata.model.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AsksysBean extends BaseInfo {
    private Asksys data;

    public Asksys getData() {
        return data;
    }

    public void setData(Asksys data) {
        this.data = data;
    }

    /**
     * Plain pair of strings with getters and setters.
     */
    public static class Asksys {
        private String consult;
        private String answer;

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
