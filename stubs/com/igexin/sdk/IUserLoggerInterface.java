// Stand-in for the Getui push SDK: its debug log callback.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
