/*
 * Holds an int Code and a String Message with capitalised field names. It does not extend
 * BaseInfo, and its accessors read and write the two fields directly.
 */
package com.smart.core.cmsdata.model.v1_1;

public class OtherSystemBaseInfo {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
