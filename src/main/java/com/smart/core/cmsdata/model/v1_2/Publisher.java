/*
 * Wraps one PublisherInfo record alongside the BaseInfo fields. It holds an id, name and logo,
 * four int counters (follow, publishs, fans, diggs), subject and des strings, and a list of Lmlist
 * entries. Each Lmlist entry pairs an int id and a name with a selected flag; Lmlist implements
 * Serializable while PublisherInfo does not, so the record itself is not carried through Java
 * serialization.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.io.Serializable;
import java.util.List;

public class Publisher extends BaseInfo {
    private PublisherInfo data;

    public PublisherInfo getData() {
        return data;
    }

    public void setData(PublisherInfo data) {
        this.data = data;
    }

    public static class PublisherInfo {
        private int id;
        private String name;
        private String logo;
        /**
         * The four counters are independent primitive ints defaulting to 0; nothing here links
         * them to each other or to lmlist.
         */
        private int follow;
        private int publishs;
        private int fans;
        private int diggs;
        private String subject;
        private String des;
        /**
         * Stored and returned by reference, so toggling selected on an entry from getLmlist
         * changes the entry this record holds.
         */
        private List<Lmlist> lmlist;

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

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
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

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<Lmlist> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<Lmlist> lmlist) {
            this.lmlist = lmlist;
        }
    }

    /**
     * Static nested, so entries can be created and serialized without a Publisher instance.
     */
    public static class Lmlist implements Serializable {
        private int id;
        private String name;
        /**
         * Defaults to false until setSelected runs, and can be flipped any number of times after
         * construction.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
