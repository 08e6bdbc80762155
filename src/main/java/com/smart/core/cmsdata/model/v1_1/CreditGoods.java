/*
 * Response model whose data is a list of CreditGood entries, each an id, name, image list and two
 * int amounts, cost and num, beside the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CreditGoods extends BaseInfo {
    private List<CreditGood> data;

    public List<CreditGood> getData() {
        return data;
    }

    public void setData(List<CreditGood> data) {
        this.data = data;
    }

    public static class CreditGood {
        private int id;
        private String name;
        private List<String> imgs;
        /**
         * cost and num are plain ints; nothing here compares them with each other or rejects
         * negatives, and both read 0 when never set.
         */
        private int cost;
        private int num;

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
    }
}
