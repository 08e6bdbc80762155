/*
 * Wraps one Config with a description string and a list of mobiles strings, beside the inherited
 * BaseInfo fields. Accessors only pass values through.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class SupportConfig extends BaseInfo {
    private Config data;

    public Config getData() {
        return data;
    }

    public void setData(Config data) {
        this.data = data;
    }

    /**
     * A separate nested type from SupplyConfig.Config despite the same simple name, so imports
     * must pick the right one.
     */
    public static class Config {
        private String description;
        private List<String> mobiles;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getMobiles() {
            return mobiles;
        }

        public void setMobiles(List<String> mobiles) {
            this.mobiles = mobiles;
        }
    }
}
