/*
 * Shows the app's name and current version on a static page. finishCreateView fills both text
 * views from MyApplication's version name and the app_name string resource, and the load hooks
 * stay empty because nothing is fetched.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

/**
 *@Description:关于我们
 */
public class AppInfoFragment extends RxLazyFragment {
    @BindView(R.id.about_version)
    TextView about_version;
    @BindView(R.id.about_appname)
    TextView about_appname;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        about_version.setText("当前版本:V" + MyApplication.getInstance().getVersionName());
        // Passing the resource id lets TextView resolve the string itself.
        about_appname.setText(com.smart.page.R.string.app_name);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }
}
