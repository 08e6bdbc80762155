/*
 * Wraps one MyFabuData object holding a profile: an id, name, logo, mobile, counts of publishs and
 * fans, a subject, and a list of published items. The list reuses the NewsInfo type nested in
 * NewsInfoList from v1_1, so changes to that type change what this list holds.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import java.util.List;

public class MyFabuList extends BaseInfo {
    private MyFabuData data;

    public MyFabuData getData() {
        return data;
    }

    public void setData(MyFabuData data) {
        this.data = data;
    }

    public static class MyFabuData {
        private int id;
        private String name;
        private String logo;
        private String mobile;
        /**
         * The publishs and fans counts are separate ints set independently; nothing here keeps
         * publishs equal to the size of publishlist.
         */
        private int publishs;
        private int fans;
        private String subject;
        /**
         * Stored and returned by reference and null until set, so callers should check it before
         * iterating.
         */
        private List<NewsInfoList.NewsInfo> publishlist;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPublishs() {
            return publishs;
        }

        public void setPublishs(int publishs) {
            this.publishs = publishs;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<NewsInfoList.NewsInfo> getPublishlist() {
            return publishlist;
        }

        public void setPublishlist(List<NewsInfoList.NewsInfo> publishlist) {
            this.publishlist = publishlist;
        }
    }
}
