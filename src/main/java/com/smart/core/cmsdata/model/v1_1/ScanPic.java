/*
 * Models a response whose data holds one Pic, which wraps a list of Items, each an img string
 * paired with an intro string. Reaching an entry takes getData().getItems().get(i), and both
 * getData and getItems return null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ScanPic extends BaseInfo {
    private Pic data;

    public Pic getData() {
        return data;
    }

    public void setData(Pic data) {
        this.data = data;
    }

    public static class Pic {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    public static class Items {
        private String img;
        private String intro;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
