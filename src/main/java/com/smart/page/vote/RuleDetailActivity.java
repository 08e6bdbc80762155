/*
 * Shows a vote's rule screen: it reads two strings from the launching intent, puts each in its own
 * text view, and also renders the second one as HTML in an embedded web view. The back view simply
 * closes the screen.
 */
package com.smart.page.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.HtmlBaseURL;
import com.smart.core.widget.X5WebView;
import com.smart.page.R;

public class RuleDetailActivity extends RxBaseActivity {

  @BindView(R.id.back) View back;
  private String des="", tips="";
  @BindView(com.smart.heishui.R.id.vote_rule_des) TextView vote_rule_des;
  @BindView(com.smart.heishui.R.id.vote_rule_tips) TextView vote_rule_tips;
  @BindView(com.smart.heishui.R.id.vote_web_rule) X5WebView vote_webview;
  @Override public int getLayoutId() {
    // The status bar style is applied here, as a side effect of the base class asking for the
    // layout id.
    WindowSystem.setWindow(this,"status_show_normal");
    WindowSystem.setDarkStatusIcon(this,true);
    return com.smart.heishui.R.layout.activity_rule_detail;
  }

  @Override public void initToolBar() {


  }

  @Override public void initViews(Bundle savedInstanceState) {
     // "send_strings" fills the description and "send_string" the tips; a missing key falls back
     // to an empty string.
     des=getIntent().getExtras().getString("send_strings","");
     tips=getIntent().getExtras().getString("send_string","");
   back.setOnClickListener(new View.OnClickListener() {
     @Override public void onClick(View view) {
        finish();
     }
   });
   vote_rule_des.setText(des);
   vote_rule_tips.setText(tips);
    // The web view is set up through the shared helper before any content is loaded into it.
    HtmlBaseURL.initweb(this,vote_webview);
    // The tips text is wrapped by initPart and loaded as UTF-8 HTML with no base URL.
    vote_webview.loadDataWithBaseURL(null, HtmlBaseURL.initPart(tips), "text/html", "UTF-8", null);

  }

  @Override public void loadData() {

  }

  @Override public void finishLoadData() {

  }

  @Override public void finishLoadMoreData() {

  }


}
