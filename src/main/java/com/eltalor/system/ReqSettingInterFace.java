/*
 * Callback fired when a checked setting already allows use.
 */
package com.eltalor.system;

public interface ReqSettingInterFace {
         /**
         * 判断当前条件是否被满足
         */
        void isReqSettingAble();    }
