/*
 * Models a BaseInfo response whose data is an Img holding two strings, img and imgshow. Img is an
 * inner class, so creating one directly needs an enclosing UploadImg instance.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UploadImg extends BaseInfo{

    private Img data;

    public Img getData() {
        return data;
    }

    public void setData(Img data) {
        this.data = data;
    }

    public class Img{
        private String img;
        private String imgshow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgshow() {
            return imgshow;
        }

        public void setImgshow(String imgshow) {
            this.imgshow = imgshow;
        }
    }
}
