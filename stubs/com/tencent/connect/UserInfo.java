// Stand-in for the QQ open SDK's UserInfo: no QQ account is signed in, so the request answers onCancel.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
