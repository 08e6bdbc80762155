// Stand-in for the QQ open SDK's UserInfo: no QQ client answers here, so the request waits in `waiting` for whoever plays QQ (a test) to answer it.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    /** The last user-info request, not answered yet. */
    public static IUiListener waiting;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        waiting = listener;
    }
}
