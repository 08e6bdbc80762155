/*
 * Response model whose data is one Goods record beside the status and message from BaseInfo. Goods
 * has the same id, name, imgs, cost and num fields as CreditGoods.CreditGood plus description and
 * endtime, but it is a separate class, so neither can be passed where the other is expected.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class GoodInfo extends BaseInfo {
    private Goods data;

    public Goods getData() {
        return data;
    }

    public void setData(Goods data) {
        this.data = data;
    }

    public static class Goods {
        private int id;
        private String name;
        private List<String> imgs;
        private String description;
        private int cost;
        private int num;
        /**
         * A long that reads 0 when never set; this class never compares it to a clock.
         */
        private long endtime;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }
    }
}
