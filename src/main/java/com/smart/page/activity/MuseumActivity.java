/*
 * Shows a web page described by the WapOpinion extra inside an X5WebView, with a title bar, an
 * optional share button and back, forward and refresh controls. initViews builds curUrl, adding
 * the current user's sid when the page needs login, then loadData creates the web view, installs
 * its clients and loads that URL. File inputs on the page go through showDialog, which starts a
 * picker or the camera with request code 101; onActivityResult or cancelUpload then answers the
 * pending callback and clears it. A page can call nologin through the sharelistner JavaScript
 * bridge, which opens login with request code 99, and on return the page reloads with the sid.
 */
package com.smart.page.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.X5WebView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;

import java.util.Date;

public class MuseumActivity extends RxBaseActivity {


    /**
     * 返回
     */
    @BindView(R.id.back)
    View back;
    /**
     * 分享
     */
    @BindView(R.id.live_share)
    ImageView share;
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView titleview;


    @BindView(com.smart.heishui.R.id.newsplayer_webview)
    ViewGroup mViewParent;
    @BindView(com.smart.heishui.R.id.wap_progress)
    ProgressBar mProgressBar;
    @BindView(com.smart.heishui.R.id.btnBack1)
    ImageView mBack;
    @BindView(com.smart.heishui.R.id.btnForward1)
    ImageView mForward;
    @BindView(com.smart.heishui.R.id.btnrefresh)
    ImageView mBtnrefresh;
    /**
     * Created in loadData rather than bound from the layout; the toolbar handlers check it for
     * null.
     */
    private X5WebView mWebView;
    /**
     * The URL actually loaded: the wap URL, with the sid appended when the page needs login and a
     * user is signed in.
     */
    private String curUrl;
    private ShareTools myshare;
    private WapOpinion opinion;
    /**
     * Loads the share thumbnail in the background; its bitmap stays null until loading finishes,
     * or when there is no image URL.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * Request code for both picker and camera; showDialog passes the literal 101, which equals
     * this.
     */
    public final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * Pending file-input callbacks: this one takes a single Uri below Lollipop, mUploadMessage_
     * takes a Uri array from Lollipop on. Each is cleared after it is answered so a new request
     * can be accepted.
     */
    private ValueCallback<android.net.Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage_;
    /**
     * Set when a dialog item is tapped, so the dismiss that follows doesn't also cancel the
     * upload.
     */
    private boolean isChoose = false;
    /**
     * Content URI a camera shot is written to; used when the camera result carries no data Uri.
     */
    private Uri imagePath;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_museum;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The launching intent must carry a WapOpinion under send_object; every later step reads
        // it.
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");


        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);

        // The thumbnail is fetched only when an image URL is given; otherwise the bitmap is set to
        // null so sharing goes without an image.
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {// 图片Url

            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // 分享
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image is shared only if its URL exists and the bitmap has finished loading;
                // a tap while it is still loading shares with an empty image URL and no bitmap.
                if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {// 图片Url

                    // 分享替换缩略图
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), opinion.getImgUrl(),
                            opinion.getTitle(), ImageCacheAsyncTask.getBmp(),
                            opinion.getId(), 0);

                } else {

                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "",
                            opinion.getTitle(), null,
                            opinion.getId(), 0);
                }
            }
        });

        titleview.setText(opinion.getTitle());

        if (opinion.isshare()) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }

        // Example: page?a=1 becomes page?a=1&sid=S and page becomes page?sid=S; with no signed-in
        // user the page loads without a sid even when it needs login.
        if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null) {
            if (opinion.getWapUrl().contains("?")) {

                curUrl = opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid();
            } else {
                curUrl = opinion.getWapUrl() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid();
            }

        } else {
            curUrl = opinion.getWapUrl();
        }

        // Called here so the web view exists before any toolbar button below can be tapped.
        loadData();


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrows walk the page history, while the title bar's back control
                // closes the screen.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });
        mBtnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload only once a URL has been requested, so a view that never started loading
                // is left as it is.
                if (mWebView != null && mWebView.getOriginalUrl() != null) {
                    mWebView.reload();
                }
            }
        });
    }


    @Override
    public void loadData() {
        // Each call creates another web view, adds it to mViewParent and points mWebView at it.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Exposes JSInterface to page scripts as window.sharelistner; only its methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new JSInterface(), "sharelistner");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto:, sms:, tel: and other app links go to the app that handles them; loading
                // them here fails and the error hides the page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    downloadByBrowser(url);
                    return true;
                }
                // http and https links load in this same view; returning true means the WebView
                // doesn't load the URL a second time itself.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load, every link with target _blank is rewritten to _self so it opens
                // in this view.
                view.loadUrl(
                        "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                super.onPageFinished(view, url);
                // The page's own title replaces the one from WapOpinion when it has one.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {

                    titleview.setText(title);
                }

                // The arrow icons switch between active and greyed drawables to match the history
                // after each load.
                if (mWebView != null && mWebView.canGoBack()) {

                    mBack.setBackgroundResource(com.smart.heishui.R.drawable.backurl);
                } else {
                    mBack.setBackgroundResource(com.smart.heishui.R.drawable.backurl_un);
                }

                if (mWebView != null && mWebView.canGoForward()) {

                    mForward.setBackgroundResource(com.smart.heishui.R.drawable.forwardurl);
                } else {
                    mForward.setBackgroundResource(com.smart.heishui.R.drawable.forwardurl_un);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Makes the view visible again after an error hid it, so a retry or new link shows
                // the page.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                mWebView.setVisibility(View.INVISIBLE);
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar goes back to 0, so it stays empty between loads instead of
                // showing full.
                if (i == 100) {
                    i = 0;
                }

                mProgressBar.setProgress(i);
            }


            // These three overloads carry no @Override; older WebView versions find them by
            // signature. All end in the two-argument form, which ignores acceptType and keeps only
            // the first pending callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                showDialog();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Returning true tells the WebView the app will answer filePathCallback, which
            // onActivityResult or cancelUpload does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (mUploadMessage_ == null) {
                    mUploadMessage_ = filePathCallback;
                    showDialog();
                }
                return true;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app through a view intent rather than saved by
                // this screen.
                downloadByBrowser(url);
            }
        });


        mWebView.loadUrl(curUrl);
    }


    /**
     * Opens the URL in whatever app handles it; when none does, ActivityNotFoundException is
     * caught and only logged, so the tap does nothing.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // Reset so an earlier choice or camera target doesn't carry into this request.
        isChoose = false;
        imagePath = null;
        final CharSequence[] items = {"文件选择", "相机", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Set before dismiss so onDismiss sees a choice and doesn't answer the callback a
                // second time; item 0 starts the content picker, item 1 the camera, and item 2
                // answers with null.
                isChoose = true;
                dialog.dismiss();
                Intent intent = null;
                if (which == 0) {
                    intent = createCamcorderIntent();
                } else if (which == 1) {
                    intent = createCameraIntent();
                } else {
                    cancelUpload();
                    return;
                }

                startActivityForResult(intent, 101);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Back press or a touch outside closes the dialog without a choice; answering null
                // lets the page ask for a file again.
                if (!isChoose) {
                    cancelUpload();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private Intent createCameraIntent() {

        // Inserts an empty image row into external MediaStore, titled with the current date text,
        // and asks the camera to write there; the URI is kept in imagePath because the result
        // intent may carry no data.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "" + new Date().toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        imagePath = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);

        return i;
    }

    private Intent createCamcorderIntent() {

        Intent intent;

        // Android 4.4（API 19-20）使用 ACTION_PICK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("*/*");
        return intent;
    }

    /**
     * 点击后退按钮,关闭页面
     */
    @Override
    public void onBackPressed() {

        // Closes the screen directly instead of stepping back in the page history.
        finish();
    }

    /**
     * Steps back one page when the history allows it and reports whether it did; mWebView must
     * already exist.
     */
    public boolean isCanBack() {

        if (mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        } else {

            return false;
        }
    }


    @Override
    protected void onDestroy() {

        // Destroys the web view before the activity goes down so its resources are released.
        if (mWebView != null) {
            mWebView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Trace: a file pick returns its Uri in intent.getData(); a camera shot may return no
        // data, so imagePath is used instead and then cleared.
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == RESULT_OK) {

            // With no pending callback there is nothing to answer, so the result is dropped.
            if (mUploadMessage == null && mUploadMessage_ == null)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            if (result == null && imagePath != null) {
                result = imagePath;
                imagePath = null;
            }
            // Android 4.4（API 19-20）的处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (result != null && "content".equals(result.getScheme())) {
                    result = Uri.parse("file://" + getRealPathFromURI(result));
                }
            }

            // Lollipop and later answer the array callback with one element, older versions the
            // single Uri callback; a null result is passed on as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage_.onReceiveValue(new Uri[]{result});
                mUploadMessage_ = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 10103 || requestCode == 10104
                || requestCode == 765) {

        }else if (requestCode==99) {
            // Return from the login screen started by nologin: once a user is signed in, curUrl
            // gets the sid when the page needs login and the page reloads; without a user nothing
            // changes.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                if (opinion.islogin()) {
                    if (opinion.getWapUrl().contains("?")) {

                        curUrl = opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid();
                    } else {
                        curUrl = opinion.getWapUrl() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid();
                    }
                }
                mWebView.loadUrl(curUrl);
            }
        }
        else {
            // Any other request code, and request 101 without RESULT_OK, answers the pending
            // callback with null.
            cancelUpload();
        }
    }

    private String getRealPathFromURI(Uri contentUri) {

        // Reads the file path from the DATA column of the first row the content URI returns.
        Cursor cursor = managedQuery(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Answers the callback for this API level with null and clears it, so the page's file input
     * can be used again.
     */
    private void cancelUpload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMessage_.onReceiveValue(null);
            mUploadMessage_ = null;
        } else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * js 接口回调
     */
    public class JSInterface {

        @JavascriptInterface
        public void nologin() {

            // Called from page script when the page reports no valid login; shows a toast and
            // opens UserLoginActivity with request code 99, which onActivityResult handles.
            Intent i = new Intent();
            ToastHelper.showToastShort("用户无效或未登录");
            i.setClass(MuseumActivity.this, UserLoginActivity.class);
            startActivityForResult(i, 99);
        }
    }


    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }
}
