/*
 * Wraps one int flag, ispale, in a static nested ColorGray.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 查询是否开启灰度
 *
 */
public class OpenGray extends BaseInfo {

    private ColorGray data;

    public ColorGray getData() {
        return data;
    }

    public void setData(ColorGray data) {
        this.data = data;
    }

    public static class ColorGray {

        private int ispale; // 灰度（1=开启,0=关闭）


        /**
         * The accessor names differ from the field, so the bean property is isopen while the
         * stored field is ispale.
         */
        public int getIsopen() {
            return ispale;
        }

        public void setIsopen(int ispale) {
            this.ispale = ispale;
        }
    }
}
