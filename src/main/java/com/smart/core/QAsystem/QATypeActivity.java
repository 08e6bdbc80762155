/*
 * Hosts one of four exam-related fragments in the qa_fl container, picked by the
 * "send_fragmenttype" string extra on the launching intent. initViews reads all four extras into
 * fields, puts the matching fragment into the container, makes the back view close the activity,
 * and shows the title extra in the title view. The numeric extras reach only the fragments that
 * take them: both go to ExamResultFragment, and only the id goes to ExamInfoFragment. The other
 * RxBaseActivity hooks are left empty.
 */
package com.smart.core.QAsystem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.page.R;

public class QATypeActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    private String  title;
    private int     id = 0;
    private int     max = 0;
    private String  type;
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_qatype;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing key falls back to an empty string or to 0.
        title=getIntent().getExtras().getString("send_title", "");
        id=getIntent().getExtras().getInt("send_int", 0);
        type=getIntent().getExtras().getString("send_fragmenttype", "");
        max=getIntent().getExtras().getInt("send_int_string", 0);
        //判断类型
        switch (type)
        {
            // A type that matches no case, including the empty default, leaves the container
            // without a fragment, but the title and back button are still set up.
            case "ExamlistFragment":
                ExamlistFragment examlistFragment=new ExamlistFragment();
                getSupportFragmentManager().openTransaction().replace(com.smart.heishui.R.id.qa_fl, examlistFragment).commit();
                break;
            case "MyExamlistFragment":
                MyExamlistFragment myExamlistFragment=MyExamlistFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(com.smart.heishui.R.id.qa_fl, myExamlistFragment).commit();
                break;
            case "ExamResultFragment":
                ExamResultFragment examResultFragment=ExamResultFragment.newInstance(id,max,false);
                getSupportFragmentManager().openTransaction().replace(com.smart.heishui.R.id.qa_fl, examResultFragment).commit();
                break;
            case "ExamInfoFragment":
                ExamInfoFragment examInfoFragment=ExamInfoFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(com.smart.heishui.R.id.qa_fl, examInfoFragment).commit();
                break;
        }
        // Closing the activity also removes whichever fragment was placed above, because it lives
        // in this activity's container.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
