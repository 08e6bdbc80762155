/*
 * Models an upload-images response: the inherited BaseInfo part plus a data field of type Data,
 * which holds nine Onefile entries in fixed slots named onefile and onefile1 through onefile8.
 * Each Onefile carries the string fields furl, exts, showimg and img, and an int type. Data and
 * Onefile are inner (non-static) classes, so creating one outside an UploadImgs instance needs the
 * outer.new Inner() form. Nothing is computed: every method only stores or returns a field.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * 上传图片详情接口返回的数据
 *
 */
public class UploadImgs extends BaseInfo {

    /**
     * Null until setData is called, so callers must check it before reading any slot.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The slots are separate fields, not a list, so a caller that wants every file has to call
     * each getter by name and skip the ones left null; adding a tenth slot means adding a new
     * field and accessor pair.
     */
    public class Data {

        private Onefile onefile;
        private Onefile onefile1;
        private Onefile onefile2;
        private Onefile onefile3;
        private Onefile onefile4;
        private Onefile onefile5;
        private Onefile onefile6;
        private Onefile onefile7;
        private Onefile onefile8;

        public Onefile getOnefile7() {
            return onefile7;
        }

        public void setOnefile7(Onefile onefile7) {
            this.onefile7 = onefile7;
        }

        public Onefile getOnefile8() {
            return onefile8;
        }

        public void setOnefile8(Onefile onefile8) {
            this.onefile8 = onefile8;
        }

        public Onefile getOnefile6() {
            return onefile6;
        }

        public void setOnefile6(Onefile onefile6) {
            this.onefile6 = onefile6;
        }

        public Onefile getOnefile() {
            return onefile;
        }

        public void setOnefile(Onefile onefile) {
            this.onefile = onefile;
        }

        public Onefile getOnefile1() {
            return onefile1;
        }

        public void setOnefile1(Onefile onefile1) {
            this.onefile1 = onefile1;
        }

        public Onefile getOnefile2() {
            return onefile2;
        }

        public void setOnefile2(Onefile onefile2) {
            this.onefile2 = onefile2;
        }

        public Onefile getOnefile3() {
            return onefile3;
        }

        public void setOnefile3(Onefile onefile3) {
            this.onefile3 = onefile3;
        }

        public Onefile getOnefile4() {
            return onefile4;
        }

        public void setOnefile4(Onefile onefile4) {
            this.onefile4 = onefile4;
        }

        public Onefile getOnefile5() {
            return onefile5;
        }

        public void setOnefile5(Onefile onefile5) {
            this.onefile5 = onefile5;
        }
    }

    /**
     * type is a primitive int, so an absent value reads as 0, while the string fields read as
     * null.
     */
    public class Onefile {

        private String furl;
        private String exts;
        private String showimg;
        private int type;
        private String img;

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public void setExts(String exts) {
            this.exts = exts;
        }

        public String getExts() {
            return exts;
        }

        public void setShowimg(String showimg) {
            this.showimg = showimg;
        }

        public String getShowimg() {
            return showimg;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }

}
