/*
 * Carries one Config object holding two string lists, qualitys and units, beside the inherited
 * BaseInfo fields. Nothing here fills or checks them.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class SupplyConfig extends BaseInfo {
    /**
     * A single object rather than a list. It is null until setData runs.
     */
    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    public static class Config {
        private List<String> qualitys;
        private List<String> units;

        public List<String> getQualitys() {
            return qualitys;
        }

        public void setQualitys(List<String> qualitys) {
            this.qualitys = qualitys;
        }

        public List<String> getUnits() {
            return units;
        }

        public void setUnits(List<String> units) {
            this.units = units;
        }
    }
}
