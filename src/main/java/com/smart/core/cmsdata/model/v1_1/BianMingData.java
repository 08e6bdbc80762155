/*
 * Response model whose data is a list of BianMingInfo groups, each pairing one module ColInfo with
 * a list of item ColInfo entries, reusing the nested type from ColInfoList instead of declaring
 * its own.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BianMingData extends BaseInfo {
    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    public static class BianMingInfo {
        /**
         * Both fields keep the references handed to their setters without copying, and either can
         * be null when not supplied.
         */
        private ColInfoList.ColInfo module;
        private List<ColInfoList.ColInfo> items;

        public ColInfoList.ColInfo getModule() {
            return module;
        }

        public void setModule(ColInfoList.ColInfo module) {
            this.module = module;
        }

        public List<ColInfoList.ColInfo> getItems() {
            return items;
        }

        public void setItems(List<ColInfoList.ColInfo> items) {
            this.items = items;
        }
    }
}
