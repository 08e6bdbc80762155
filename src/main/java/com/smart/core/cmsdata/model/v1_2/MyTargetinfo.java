/*
 * Wraps a TargetData object that pairs one Target profile with a list of Products. Target holds an
 * int id, contact and certificate strings, a description and a list of file strings; each Products
 * entry has an int productid, a title and a supporttime string. Target and Products implement
 * Serializable, while TargetData, which groups them, does not, so the grouping is not carried
 * through Java serialization.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.io.Serializable;
import java.util.List;

public class MyTargetinfo extends BaseInfo {
    private TargetData data;

    public TargetData getData() {
        return data;
    }

    public void setData(TargetData data) {
        this.data = data;
    }

    /**
     * Both members start as null; reaching a product takes getData().getProducts(), and each step
     * may return null.
     */
    public static class TargetData {
        private Target target;
        private List<Products> products;

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public List<Products> getProducts() {
            return products;
        }

        public void setProducts(List<Products> products) {
            this.products = products;
        }
    }

    /**
     * Fields are set one by one through setters; nothing requires id, name or phone to be present.
     */
    public static class Target implements Serializable {
        private int id;
        private String name;
        private String photo;
        private String phone;
        private String certcode;
        private String addresss;
        private String description;
        /**
         * A list of strings per target, stored and returned by reference, so edits through
         * getFiles change this Target.
         */
        private List<String> files;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCertcode() {
            return certcode;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }

        public String getAddresss() {
            return addresss;
        }

        public void setAddresss(String addresss) {
            this.addresss = addresss;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }

    public static class Products implements Serializable {
        /**
         * A primitive int, so an entry whose productid was never set reads as 0.
         */
        private int productid;
        private String title;
        /**
         * Held as a String, not a long like the time fields elsewhere, so any format set is
         * returned as is without parsing.
         */
        private String supporttime;

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSupporttime() {
            return supporttime;
        }

        public void setSupporttime(String supporttime) {
            this.supporttime = supporttime;
        }
    }
}
