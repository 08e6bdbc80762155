/*
 * Response model whose data is a single Cost object holding one int count, so a reader goes
 * through getData().getCount() and must handle data being null.
 */
package com.smart.core.cmsdata.model.v1_1;

public class ExchangeCost extends BaseInfo {
    private Cost data;

    public Cost getData() {
        return data;
    }

    public void setData(Cost data) {
        this.data = data;
    }

    public static class Cost {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
