/*
 * Builds the per-request parameter map: a fresh UUID, the current time in epoch milliseconds, and
 * an apitoken digest of that time plus the token, computed by StringUtil.md5 together with the
 * UUID.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.eltalor.db.UserPreferences;
import com.smart.core.tools.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ParamBase {
    /**
     * 获取基本参数
     */
    public static HashMap<String, Object> getParam() {
        // The token is read from UserPreferences on every call, so a refreshed token applies to
        // the next request.
        String apiToken = UserPreferences.getInstance().getApitoken();
        return getParam(apiToken);
    }

    /**
     * 获取基本参数
     */
    public static HashMap<String, Object> getParam(String apiToken) {
        HashMap<String, Object> param = new HashMap<>();
        String time = String.valueOf((new Date()).getTime());
        String uuid = UUID.randomUUID().toString();
        param.put("uuid", uuid);
        // The digest uses the same time string that is sent, e.g. time 1700000000000 and token abc
        // give the input 1700000000000abc; a null token is joined as the text "null".
        param.put("apitoken", StringUtil.md5(time + apiToken, uuid));
        param.put("time", time);
        return param;
    }
}
