/*
 * Models a product-detail response: data holds a ProductData that joins one Product with a
 * Mysupportinfo.Support and a MyTargetinfo.Target reused from those classes. Product carries an
 * int productid, a title, a supporttime, a description and a list of file strings. Both nested
 * types are inner classes, so their instances are bound to an enclosing Productdetail.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 夺宝详情
 *
 */
public class Productdetail extends BaseInfo {

    private ProductData data;

    public ProductData getData() {
        return data;
    }

    public void setData(ProductData data) {
        this.data = data;
    }

    /**
     * Each of the three parts is set on its own and is null until then; nothing here links the
     * product to the support or the target.
     */
    public class ProductData {
        private Product product;
        private Mysupportinfo.Support support;
        private MyTargetinfo.Target target;

        public void setProduct(Product product) {
            this.product = product;
        }

        public Product getProduct() {
            return product;
        }

        public void setSupport(Mysupportinfo.Support support) {
            this.support = support;
        }

        public Mysupportinfo.Support getSupport() {
            return support;
        }

        public void setTarget(MyTargetinfo.Target target) {
            this.target = target;
        }

        public MyTargetinfo.Target getTarget() {
            return target;
        }
    }

    public class Product {
        private int productid;
        private String title;
        /**
         * supporttime is a String, not a long like the time fields in InteractiveComment, so it
         * keeps whatever text form it was set with.
         */
        private String supporttime;
        private String description;
        /**
         * The getter returns the stored list itself, or null when the list was never set.
         */
        private List<String> files;

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getProductid() {
            return productid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSupporttime(String supporttime) {
            this.supporttime = supporttime;
        }

        public String getSupporttime() {
            return supporttime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }

        public List<String> getFiles() {
            return files;
        }
    }

}
