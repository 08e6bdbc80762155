/*
 * Shows a web page described by a WapOpinion passed in the launching intent, with a title bar, an
 * optional share button and a load progress bar. initViews reads the extras, starts fetching the
 * share image, builds curUrl (adding the user's sid when the page needs a login) and then calls
 * loadData, which creates the web view, installs its clients and loads curUrl. Links that are not
 * http or https are handed to other apps, and tel: links go through a permission request before
 * the dialer opens. Page file uploads keep the web view's callback in a field, show a choice
 * dialog, and answer the callback in onActivityResult or with null through cancelUpload.
 */
package com.smart.page.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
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

import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.X5WebView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;

import java.util.Date;

/**
 * 跳转外部URL打开
 */
public class ShowWapActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(R.id.title)
    TextView titleview;

    @BindView(R.id.live_share)
    ImageView share;


    /**
     * Driven by onProgressChanged, which shows 100 as 0 so the bar empties once a load completes.
     */
    @BindView(com.smart.heishui.R.id.wap_progress)
    ProgressBar mProgressBar;
    /**
     * Container that receives the web view created in loadData.
     */
    @BindView(com.smart.heishui.R.id.newsplayer_webview)
    ViewGroup mViewParent;

    /**
     * Created in loadData rather than from the layout, so it stays null until then; onDestroy
     * checks for that.
     */
    private X5WebView mWebView;

    /**
     * Fetches the share image; the share click uses its bitmap only when the fetch has produced
     * one.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask; //异步获取
    private ShareTools myshare;

    /**
     * The address actually loaded: the opinion's wap URL, with a sid parameter appended when
     * initViews adds one.
     */
    private String curUrl;
    private WapOpinion opinion;

    /**
     * Pending callback from the older openFileChooser hooks; while non-null, further chooser
     * requests are ignored, and it is set back to null after a value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; like mUploadMessage, a non-null value blocks new
     * requests until it is answered and cleared.
     */
    private ValueCallback<Uri[]> mUploadMessage_;
    /**
     * MediaStore entry created for the camera's output, used as the result when the returned
     * intent carries no data.
     */
    private Uri imagePath;
    /**
     * Set when a dialog item is tapped, so the dismiss listener can tell a choice from a cancel
     * and does not answer the upload twice.
     */
    private boolean isChoose = false;
    public static final int FILECHOOSER_RESULTCODE = 101;

    /**
     * Read from the send_int extra (default 0) and passed unchanged to the share dialog.
     */
    private int ictype = 0;

    @Override
    public int getLayoutId() {
        // Styles the window and status bar icons before handing back the layout id.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, true);
        return com.smart.heishui.R.layout.activity_show_wap;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras, and send_object must hold a WapOpinion, because
        // opinion is dereferenced throughout this method.
        ictype = getIntent().getExtras().getInt("send_int", 0);
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);

        // A null or empty image URL skips the fetch and stores a null bitmap, so sharing falls
        // back to no image.
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is shared only when the URL is non-empty and the bitmap has arrived;
                // if the fetch has not finished yet, the share goes out with an empty image URL
                // and a null bitmap.
                if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                    myshare.showShareDialog(opinion.getTitle()
                            , opinion.getShareUrl()
                            , opinion.getImgUrl()
                            , opinion.getTitle(), ImageCacheAsyncTask.getBmp(),
                            opinion.getId(), ictype);
                } else {
                    myshare.showShareDialog(opinion.getTitle()
                            , opinion.getShareUrl()
                            , ""
                            , opinion.getTitle(), null, opinion.getId(), ictype);
                }
            }
        });

        titleview.setText(opinion.getTitle());
        if (opinion.isshare())
            share.setVisibility(View.VISIBLE);
        else
            share.setVisibility(View.GONE);

        // The sid is added only when the page needs a login and a user is signed in. Example: wap
        // URL p with sid S gives p?sid=S, while p?x=1 gives p?x=1&sid=S.
        if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null) {
            if (opinion.getWapUrl().contains("?")) {
                curUrl = opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid();
            } else {
                curUrl = opinion.getWapUrl() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid();
            }

        } else {
            curUrl = opinion.getWapUrl();
        }
        LoggerEx.eLogText("curUrl:" + curUrl);

        // Must run after curUrl is set, since loadData finishes by loading it.
        loadData();

    }

    @Override
    public void loadData() {
        // Built in code and added to the container so it fills it completely.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerEx.eLogText(url);
                // Returning true stops the web view from loading the tel: URL; the number goes to
                // the permission flow instead.
                if(url.startsWith("tel:")){
                    reqPerCallPhone(url);
                    return true;
                }
                // mailto:, sms: and other app links go to the app that handles them; loading
                // them here fails and the error hides the page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    downloadByBrowser(url);
                    return true;
                }
                // http and https links load in this same view instead of opening an external
                // browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, rewrites every link whose target is _blank to target
                // _self, so it opens in this view rather than asking for a new window. Assigning
                // href to itself stores the resolved absolute address.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) {" +
                        "var i;" +
                        "for (i=0; i<allLinks.length; i++) {" +
                        "var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); " +
                        "if (target && target == '_blank') {" +
                        "link.href = link.href;" +
                        "link.setAttribute('target','_self');" +
                        "}" +
                        "}" +
                        "}");

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                // A page hidden by an earlier error shows again when the next load starts.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // INVISIBLE hides the failed page, until the next load starts, but keeps its layout space.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
                // Ignore unhandled key events
            }


        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: 40 shows as 40, but 100 shows as 0, leaving the bar empty after the
                // load.
                if (newProgress == 100) {
                    newProgress = 0;
                }
                mProgressBar.setProgress(newProgress);
            }

            // Older web view hook, not an override; only one pending callback is kept, and a
            // second call returns without storing the new one or showing the dialog.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadFile;
                showDialog();
            }

            // Delegates with an empty accept type; the accept type is not used beyond this point.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                openFileChooser(uploadFile, "");
            }

            // The capture argument is dropped and the call goes to the two-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile, acceptType);
            }

            // Returning true tells the web view this activity will answer the callback; when one
            // is already pending, it returns true without storing the new one.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
                if (mUploadMessage_ != null) {
                    return true;
                }

                mUploadMessage_ = uploadFile;
                showDialog();
                return true;
            }

            // A new-window request gets a bare web view added as a child of the current view and
            // handed back through the transport. The message is sent only after setWebView, and
            // the child's first navigation is redirected into mWebView, so popup content shows in
            // the main view.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                final WebView newWebView = new WebView(ShowWapActivity.this);
                view.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mWebView.loadUrl(url);
                        return true;
                    }
                });
                return true;

            }

        });

        // Downloads are not handled in the web view; each one goes to another app through
        // downloadByBrowser.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                downloadByBrowser(url);

            }
        });

        mWebView.loadUrl(curUrl);


    }

    /**
     * Opens the URL with a browsable ACTION_VIEW intent; if no app can handle it, the exception is
     * printed and nothing else happens.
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


    /**
     * Back closes the activity at once instead of stepping back through the web history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Steps back one page and returns true when the web view has history; otherwise returns false
     * without navigating.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else
            return false;
    }

    @Override
    protected void onDestroy() {
        // mWebView is null if the activity is destroyed before loadData runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Alert dialog for selecting the photo is dispalyed.
     */
    private void showDialog() {
        // Reset on each showing so a choice made in an earlier dialog does not stop this dismissal
        // from cancelling.
        isChoose = false;
        final CharSequence[] items = {"文件选择", "相机", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isChoose = true;
                dialog.dismiss();
                Intent intent;
                // The first item opens the any-file picker from createCamcorderIntent, the second
                // opens the camera, and the third cancels; both intents report back under
                // FILECHOOSER_RESULTCODE.
                if (which == 0) {
                    intent = createCamcorderIntent();
                } else if (which == 1) {
                    intent = createCameraIntent();
                } else {
                    cancelUpload();
                    return;
                }
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            }
        });

        final AlertDialog alertDialog = builder.create();
        // Dismissing without a tap (back key or a touch outside) answers the page's callback with
        // null. The listener also fires after a tap, because the click handler dismisses the
        // dialog, which is why isChoose is checked.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isChoose) {
                    cancelUpload();
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Creates a MediaStore entry for the photo and returns the camera Intent.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date date = new Date();
        // The current date's text becomes the new image's title.
        String filename = date.toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        // The inserted row's URI is kept in imagePath so onActivityResult can use it when the
        // camera returns no data.
        imagePath = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
        return cameraIntent;
    }

    /**
     * Returns an Intent for picking a file of any type.
     */
    private Intent createCamcorderIntent() {

        int currentapiVersion = Build.VERSION.SDK_INT;
        final Intent i;

        if (currentapiVersion >= Build.VERSION_CODES.KITKAT && currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
            i = new Intent(Intent.ACTION_PICK);
        } else {
            i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
        }
        i.setType("*/*");

        return i;

    }

    /**
     * The resolver query which location can get the path from the resource.
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row, so the query must return at least one row
        // holding that column.
        Cursor cursor = managedQuery(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    /**
     * When cancel the upload, the function will return null value.
     */
    private void cancelUpload() {

        // Chooses the callback by SDK level, not by which one is pending: API 21 and above answers
        // mUploadMessage_, lower levels answer mUploadMessage, and each is cleared after being
        // answered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mUploadMessage_.onReceiveValue(null);
            mUploadMessage_ = null;
        } else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result for this request delivers a value; if neither callback is pending, the
        // result is dropped.
        if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_OK) {
            if (mUploadMessage == null && mUploadMessage_ == null)
                return;

            // A picker returns the chosen URI as intent data; when there is none, the camera's
            // MediaStore entry is used and then cleared so it is not reused.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result == null && imagePath != null) {
                result = imagePath;
                imagePath = null;
            }

            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT && currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
                if (result.getScheme().equals("content")) {
                    result = Uri.parse("file://" + getRealPathFromURI(result));
                }
            }

            // The newer callback takes an array, so the single result is wrapped in a one-element
            // array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage_.onReceiveValue(new Uri[]{result});
                mUploadMessage_ = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 10103 || requestCode == 10104 || requestCode == 765) {
            // results of other requests leave the upload untouched
        } else {
            // Reached by this activity's request with a non-OK result, such as a cancelled picker
            // or camera, and by any other request code not listed above; the page then receives
            // null.
            cancelUpload();
        }
    }

    //拨号
    public String pendingTel="";
    /**
     * The number is saved in pendingTel because onRequestPermissionsResult receives no URL. Both
     * dial paths use ACTION_DIAL, which opens the dialer with the number filled in rather than
     * placing the call.
     */
    public void reqPerCallPhone(String tel) {
        pendingTel=tel;
        PermissionCan.getInstance()
                .setmContext(mActivity)
                .setReqParam(new ReqPermissionInterFace() {
                    @Override
                    public void requestPermissions(String[] permissions,int REQUEST_CODE) {
                        // Runtime permission requests exist only from API 23; below that this
                        // callback requests nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mActivity.requestPermissions(permissions, REQUEST_CODE);
                        }
                    }

                    @Override
                    public void isPermissionsAble() {
                        Intent dialIntent = new Intent();
                        dialIntent.setAction(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse(tel));
                        startActivity(dialIntent);
                    }
                })
                .requestPermissionPass(PermissionCan.REQUEST_CODE_CALL);
    }

    /**
     * Set to this activity when the instance is built, and passed to the permission helper and its
     * callbacks.
     */
    public Activity mActivity=this;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_CODE_CALL must match the code passed to requestPermissionPass().
        if (requestCode == PermissionCan.REQUEST_CODE_CALL && PermissionCan.getInstance().savePermissionPass(requestCode)) {
            // Dials the number saved by reqPerCallPhone, since this callback does not receive the
            // tel URL.
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse(pendingTel));
            startActivity(dialIntent);
        }
    }
}
