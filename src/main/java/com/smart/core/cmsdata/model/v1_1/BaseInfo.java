/*
 * Superclass that the response models in these packages extend, so each of them carries the same
 * status and message pair next to its own data field.
 */
package com.smart.core.cmsdata.model.v1_1;

// 接口返回的公共信息：status 1 为成功
public class BaseInfo {
    /**
     * Reads 0 when never set, which is not the success value given in the comment above.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
