/*
 * Downloads a URL's body as text with a GET request on an AsyncTask and passes it to a
 * UrlRespInterface. One static instance, UrlObj, is shared; because an AsyncTask runs only once,
 * getInstance replaces UrlObj after it has finished. The setters and loadUrl act on UrlObj and
 * return it, so a chain such as getInstance().setUrlRespInterface(cb).setOutTime(t).loadUrl(u)
 * configures the instance that runs. doIn joins the response lines into one string, and doUpData
 * passes it to the callback or shows a toast when it is empty. postParams is a separate static
 * helper that writes form-encoded pairs to a stream.
 */
package com.eltalor.network;

import android.os.AsyncTask;

import com.eltalor.hander.HtmlAsyncTask;
import com.eltalor.tools.$;
import com.eltalor.tools.EmptyTool;
import com.eltalor.tools.ViewTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络地址处理
 */
public class URLGETHtml extends HtmlAsyncTask {

    public UrlRespInterface urlRespInterface;

    public static URLGETHtml UrlObj;

    /**
     * Connect timeout in milliseconds, applied in doIn.
     */
    public int outTime = 5000;


    public URLGETHtml() {
    }

    /**
     * Stores the callback on this object but returns UrlObj. Chaining is consistent only when this
     * object is UrlObj, as it is right after getInstance.
     */
    public URLGETHtml setUrlRespInterface(UrlRespInterface urlRespInterface) {
        this.urlRespInterface = urlRespInterface;
        return UrlObj;
    }

    /**
     * Double-checked lazy creation under the class lock. A finished task is replaced, since an
     * AsyncTask executes only once.
     */
    public static URLGETHtml getInstance() {
        if (UrlObj == null || UrlObj.getStatus() == AsyncTask.Status.FINISHED) {
            synchronized (URLGETHtml.class){
                if (UrlObj == null || UrlObj.getStatus() == AsyncTask.Status.FINISHED) {
                    UrlObj = new URLGETHtml();
                }
            }
        }
        return UrlObj;
    }

    // 超时
    public URLGETHtml setOutTime(int out) {
        // Ignored while UrlObj is running, because the timeout is read when the connection opens.
        if (UrlObj.getStatus() != AsyncTask.Status.RUNNING) {
            outTime = out;
        }
        return UrlObj;
    }

    public URLGETHtml loadUrl(String url) {
        // After a finished run, a new UrlObj is created and this object's callback and timeout are
        // copied onto it. That way an old reference can still start a request with its settings.
        if (UrlObj.getStatus() == AsyncTask.Status.FINISHED) {
            URLGETHtml next = getInstance();
            next.urlRespInterface = urlRespInterface;
            next.outTime = outTime;
        }
        // A PENDING task executes; a RUNNING one drops this URL.
        if (UrlObj.getStatus() != AsyncTask.Status.RUNNING) {
            UrlObj.execute(url);
        }
        return UrlObj;
    }


    // 加载网址
    @Override
    public String doIn(String... params) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        HttpURLConnection connection = null;
        BufferedReader br = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(outTime);
            connection.setRequestProperty("conn", "Keep-Alive");
            connection.connect();
            // Reads with the platform default charset. Line breaks are dropped, so "a\nb" becomes
            // "ab".
            br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            connection.disconnect();


        } catch (IOException e) {
            e.printStackTrace();
            // Any partial body is discarded on error, so a failed read always produces "".
            sb.setLength(0);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // If an IOException occurs or nothing was read, the result is
        // "".
        int leng = sb.toString().length();
        if (leng != 0) {
            result = sb.toString();
        }
        return result;
    }

    @Override
    public void doUpData(String data) {
        if (EmptyTool.isEmpty(data)) {
            ViewTool.showToastShort($.sAppContext, "没有数据");
        } else {
            if (urlRespInterface != null) {
                urlRespInterface.setResp(data);
            }
        }

    }

    // 添加参数
    public static void postParams(OutputStream outputStream, Map<String, String> map) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String s : map.keySet()) {
                // "&" goes only before the second and later pairs, never at the start.
                if (!sb.toString().isEmpty()) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(s, "UTF-8")).append("=").append(URLEncoder.encode(map.get(s), "UTF-8"));
            }
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bw.write(sb.toString());
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPre() {

    }

    // 当前进度
    @Override
    public void onProgress(Integer progress) {

    }


}
