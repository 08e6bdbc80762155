/*
 * Bundles three pieces into one response: a Mysupportinfo.Support, a MyTargetinfo.Target and a
 * list of MyTargetinfo.Products, all reused from those classes and reached through getData.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 我的目标、支持及商品信息
 *
 */
public class MyAllInfo extends BaseInfo {

    private AllInfo data;

    public AllInfo getData() {
        return data;
    }

    public void setData(AllInfo data) {
        this.data = data;
    }

    /**
     * AllInfo is an inner class tied to a MyAllInfo instance; each of its three fields is null
     * until its setter is called, and products holds the caller's list itself.
     */
    public class AllInfo {

        private Mysupportinfo.Support support;
        private List<MyTargetinfo.Products> products;
        private MyTargetinfo.Target target;

        public MyTargetinfo.Target getTarget() {
            return target;
        }

        public void setTarget(MyTargetinfo.Target target) {
            this.target = target;
        }

        public Mysupportinfo.Support getSupport() {
            return support;
        }

        public void setSupport(Mysupportinfo.Support support) {
            this.support = support;
        }

        public List<MyTargetinfo.Products> getProducts() {
            return products;
        }

        public void setProducts(List<MyTargetinfo.Products> products) {
            this.products = products;
        }
    }

}
