// Stand-in for the QQ open SDK's IUiListener (sign-in and share callbacks).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
