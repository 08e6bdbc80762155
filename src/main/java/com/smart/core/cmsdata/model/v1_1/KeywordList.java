/*
 * Models a BaseInfo response whose data is one Keyword holding a list of keyword strings and an
 * updatetime long. Keyword is an inner class, so creating one directly needs an enclosing
 * KeywordList instance.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class KeywordList extends BaseInfo{

    private Keyword data;

    public void setData(Keyword data) {
        this.data = data;
    }
    public Keyword getData() {
        return data;
    }

    public class Keyword{
        private long updatetime;
        private List<String> keywords;

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }
        public long getUpdatetime() {
            return updatetime;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
        public List<String> getKeywords() {
            return keywords;
        }

    }

}
