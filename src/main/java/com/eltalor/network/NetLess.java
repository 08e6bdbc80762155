/*
 * Sends one GET request at a time and passes the HTTP status code, as a string, to a
 * UrlRespInterface. getInstance returns a synchronized lazy singleton, and setUrlRespInterface
 * stores the callback on it and returns it for chaining. loadUrl starts a new NetAsyncTask unless
 * the previous task is still running, in which case that URL is dropped. The task's doIn performs
 * the request and its doUpData either hands the code to the callback or shows a toast when the
 * code is empty.
 */
package com.eltalor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.eltalor.hander.HtmlAsyncTask;
import com.eltalor.tools.$;
import com.eltalor.tools.EmptyTool;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.ViewTool;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送指令管理
 *
 * 每次只能有一个链接
 */
public class NetLess {

    private static NetLess wifiTool;

    public NetAsyncTask netAsync;


    private NetLess() {
    }

    public static synchronized NetLess getInstance() {
        if (wifiTool == null) {
            wifiTool = new NetLess();
        }
        return wifiTool;
    }

    // 是否有连接
    public boolean isNetworkAvailable() {
        Context context = $.sAppContext;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;

    }

    // 上一次请求未完成时跳过
    public void loadUrl(String url) {
        // Only a RUNNING task blocks a new request. PENDING or FINISHED tasks are replaced by a
        // new task, because an AsyncTask can execute only once.
        if (netAsync != null && netAsync.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        netAsync = new NetAsyncTask();
        LoggerEx.eLogText("url:" + url);
        netAsync.execute(url);
    }

    public class NetAsyncTask extends HtmlAsyncTask {

        // 请求网址，返回响应码
        @Override
        public String doIn(String... params) {
            // Stays "" when an IOException occurs, so doUpData shows the no-data toast instead of
            // calling back.
            String responseCode = "";
            HttpURLConnection connection = null;
            try {

                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Sets only the connect timeout of 5000 ms; no read timeout is set here.
                connection.setConnectTimeout(5000);
                connection.setRequestProperty("conn", "Keep-Alive");
                connection.connect();

                // Only the status is read, never the body. For example, a 200 reply becomes the
                // string "200".
                responseCode = "" + connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return responseCode;

        }


        @Override
        public void onPre() {

        }

        // 当前进度
        @Override
        public void onProgress(Integer progress) {

        }

        // 处理数据
        @Override
        public void doUpData(String result) {
            // Any non-empty code, such as "404", is passed on exactly like "200". The callback has
            // to judge success itself.
            if (EmptyTool.isEmpty(result)) {
                LoggerEx.eLogText("没有数据");
                ViewTool.showToastShort($.sAppContext, "没有数据");
            } else {
                if (urlRespInterface != null) {
                    urlRespInterface.setResp(result);
                }
            }
        }

    }

    /**
     * Shared by every task, and read when each result is delivered, so changing it affects
     * requests already in flight.
     */
    public UrlRespInterface urlRespInterface;

    public NetLess setUrlRespInterface(UrlRespInterface urlRespInterface) {
        this.urlRespInterface = urlRespInterface;
        // Returns the singleton field rather than this. The two are the same object when the
        // instance came from getInstance.
        return wifiTool;
    }
}
