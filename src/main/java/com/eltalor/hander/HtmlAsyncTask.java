/*
 * Adapts AsyncTask so each framework callback goes to an abstract hook: onPre before the work,
 * doIn on the background thread, onProgress for reported progress, and doUpData with doIn's return
 * value.
 */
package com.eltalor.hander;

import android.os.AsyncTask;

/**
 * 网络请求异步任务：doIn 在后台线程执行，doUpData 在主线程处理结果
 */
public abstract class HtmlAsyncTask extends AsyncTask<String, Integer, String> {

    public abstract String doIn(String... params);

    public abstract void onPre();

    public abstract void onProgress(Integer progress);

    public abstract void doUpData(String result);

    @Override
    protected void onPreExecute() {
        onPre();
    }

    @Override
    protected String doInBackground(String... params) {
        return doIn(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first published value is forwarded; a null or empty array is dropped.
        if (values != null && values.length > 0) {
            onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        doUpData(result);
    }
}
