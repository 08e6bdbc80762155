/*
 * Drives the quiz screens end to end under Robolectric against the test CMS server: each test
 * starts the server, logs in, then moves screen by screen by taking the Intent the current
 * activity launched and starting its target. awaitStart captures that launched Intent, and
 * startExam chains the exam info page to the answer page. Assertions read both the rendered screen
 * text and the server's tables, such as the answers JSON stored in the attempts table, so they
 * check what the UI shows and what was actually submitted.
 */
package com.smart.core.QAsystem;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class QuizJobTest {

    /**
     * One-element array so the lambda in awaitStart can store the captured Intent; it is shared by
     * every call and cleared at the start of each.
     */
    private Intent[] started = new Intent[1];

    /**
     * Polls next(a) for up to 10000 ms until an Intent launched from a appears; on timeout the
     * error names the activity and adds the last toast and the screen text, which usually show why
     * no navigation happened.
     */
    private Intent awaitStart(Activity a) throws Exception {
        // Cleared first so the null check below reflects only this call's polling.
        started[0] = null;
        // The assignment inside the condition keeps the Intent that ended the wait.
        waitFor(() -> (started[0] = next(a)) != null, 10000);
        if (started[0] == null) throw new AssertionError("nothing started from " + a.getClass().getSimpleName() + "; toast " + lastToast() + "; screen " + screen(a));
        return started[0];
    }

    /** The exam's info page, entered by its id as the exam list enters it, then its 开始答题 tap: the answer page. */
    private Activity startExam(int id, String count) throws Exception {
        // Sets the extras QATypeActivity reads: send_int carries the exam id and send_fragmenttype
        // picks ExamInfoFragment.
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QATypeActivity.class);
        in.putExtra("send_int", id);
        in.putExtra("send_fragmenttype", "ExamInfoFragment");
        Activity info = start(QATypeActivity.class, in);
        // count is text such as 共3题; waiting for it makes sure the exam details have loaded before
        // the start button is tapped.
        assertTrue(waitFor(() -> screen(info).contains(count), 10000));
        tap(info.findViewById(R.id.qa_info_start));
        return start(AnswerActivity.class, awaitStart(info));
    }

    /**
     * Full path: a ctype 11 news item leads to the binding form, binding leads to the exam list,
     * and one right plus one wrong answer ends on a result page where question 2 is red, its
     * review says 回答错误, and the exam appears under 我的答题.
     */
    @Test
    public void bindTakeATimedQuizReviewItAndFindItInMyHistory() throws Exception {
        server();
        login("test", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        // showNewsContent routes ctype 11 into the quiz, and the assertion below expects the bind
        // screen to be launched first.
        n.setCtype(11);
        n.setTitle("答题");
        NewsUtil.showNewsContent(host, n);
        Intent bindIn = awaitStart(host);
        assertEquals(UserBindActivity.class.getName(), bindIn.getComponent().getClassName());

        Activity bind = start(UserBindActivity.class, bindIn);
        // 县司法局 on screen shows the bind form has loaded before its fields are filled.
        assertTrue(waitFor(() -> screen(bind).contains("县司法局"), 10000));
        ((EditText) bind.findViewById(R.id.qa_bind_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.qa_bind_phone)).setText("13800001111");
        tap(bind.findViewById(R.id.qa_bind_submit));
        Intent listIn = awaitStart(bind);
        assertEquals("ExamlistFragment", listIn.getStringExtra("send_fragmenttype"));

        Activity list = start(QATypeActivity.class, listIn);
        RecyclerView exams = list.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(exams).contains("安全知识问答"), 10000));
        assertTrue(clickRow(exams, "安全知识问答"));
        Activity info = start(QATypeActivity.class, next(list));
        assertTrue(waitFor(() -> screen(info).contains("共2题"), 10000));
        tap(info.findViewById(R.id.qa_info_start));
        Intent answerIn = awaitStart(info);
        assertEquals(AnswerActivity.class.getName(), answerIn.getComponent().getClassName());

        Activity answer = start(AnswerActivity.class, answerIn);
        RecyclerView options = answer.findViewById(R.id.qa_question_recyclerView);
        assertTrue(waitFor(() -> screen(answer).contains("火警电话是？"), 10000));
        assertTrue(clickRow(options, "119"));
        tap(answer.findViewById(R.id.qa_question_submit));
        assertTrue(waitFor(() -> screen(answer).contains("急救电话是？"), 10000));
        // Choosing B. 110 answers the second question wrongly, giving the one right and one wrong
        // split checked on the result page.
        assertTrue(clickRow(options, "B. 110"));
        tap(answer.findViewById(R.id.qa_question_submit));
        Intent resultIn = awaitStart(answer);
        assertEquals("ExamResultFragment", resultIn.getStringExtra("send_fragmenttype"));

        Activity result = start(QATypeActivity.class, resultIn);
        assertTrue(waitFor(() -> screen(result).contains("答对1题") && screen(result).contains("答错1题"), 10000));
        RecyclerView perQuestion = result.findViewById(R.id.qa_result_recycler);
        // The number cell of row 2 must use QA_red, which marks a wrongly answered question.
        TextView wrong = row(perQuestion, "2").findViewById(R.id.qa_item_number);
        assertEquals(result.getResources().getColor(R.color.QA_red), wrong.getCurrentTextColor());
        assertTrue(clickRow(perQuestion, "2"));
        Activity review = start(QuestionResultActivity.class, next(result));
        assertTrue(waitFor(() -> screen(review).contains("急救电话是？") && screen(review).contains("回答错误"), 10000));

        // Opens the history list directly with send_int 0 and MyExamlistFragment, so the finished
        // exam must come back from the server.
        Intent mine = new Intent(host, QATypeActivity.class);
        mine.putExtra("send_int", 0);
        mine.putExtra("send_title", "我的答题");
        mine.putExtra("send_fragmenttype", "MyExamlistFragment");
        Activity history = start(QATypeActivity.class, mine);
        assertTrue(waitFor(() -> screen(history).contains("安全知识问答"), 10000));
    }

    /** 单选、多选、判断各一题；判断题点了“正确”又改点“错误”，交上去的是“错误” */
    @Test
    public void eachQuestionTypeSendsTheAnswerShownSelected() throws Exception {
        // Server handle is kept so the stored attempt can be read at the end.
        com.smart.cmsserver.CmsServer srv = server();
        login("test", "123456");
        Activity answer = startExam(1, "共3题");
        RecyclerView options = answer.findViewById(R.id.qa_question_recyclerView);
        assertTrue(waitFor(() -> screen(answer).contains("宪法日是哪一天？"), 10000));
        // check_ok must stay hidden on the first question, which is answered through the option
        // list.
        assertFalse(answer.findViewById(R.id.check_ok).isShown());
        assertTrue(clickRow(options, "12月4日"));
        tap(answer.findViewById(R.id.qa_question_submit));
        assertTrue(waitFor(() -> screen(answer).contains("以下哪些是法律？"), 10000));
        // Both rows are clicked for the multi-choice question; they are sent as the joined letters
        // A,B.
        assertTrue(clickRow(options, "民法典") && clickRow(options, "刑法"));
        tap(answer.findViewById(R.id.qa_question_submit));
        assertTrue(waitFor(() -> screen(answer).contains("房屋买卖合同"), 10000));
        View tools = answer.findViewById(R.id.qa_question_tools);
        // Touching 正确 and then 错误 means the later pick must replace the earlier one in what is
        // submitted.
        touch(tools, findText(tools, "正确"));
        touch(tools, findText(tools, "错误"));
        tap(answer.findViewById(R.id.qa_question_submit));
        // Waiting for the launch after the last submit ensures the attempt reached the server
        // before its table is read.
        awaitStart(answer);
        // Answers are keyed by question id: a letter for single choice, comma-joined letters for
        // multi-choice, and the option text for the true/false question.
        assertEquals("{\"1\":\"A\",\"2\":\"A,B\",\"3\":\"错误\"}", srv.table("attempts").get(0).get("answers").toString());
    }

    /** 图下十个两行的选项：把题页滚到底，第十个选项 J 摸得到、选得上；回看这题，十个选项也都列出 */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void theTenthOptionUnderAPictureIsReachedByScrollingAndReviewed() throws Exception {
        com.smart.cmsserver.CmsServer srv = server();
        login("test", "123456");
        // Clones the first exam as id 3 with details 共1题, so startExam can wait for that text.
        JsonObject exam = srv.table("exams").get(0).deepCopy();
        exam.addProperty("id", 3);
        exam.addProperty("details", "共1题");
        srv.table("exams").add(exam);
        JsonArray opts = new JsonArray();
        // Each of the ten options holds a newline, so every row is two lines tall and the tenth
        // sits far below the picture.
        for (String r : "黑水河,长江,黄河,珠江,淮河,汉江,岷江,嘉陵江,乌江,雅砻江".split(",")) opts.add(r + "\n自源头起流经多个乡镇，沿途汇入多条支流后东去");
        // The question carries a picture fileurl, a 60 datitime and answer J, the tenth letter, so
        // picking the tenth option scores it right.
        JsonObject sj = JsonParser.parseString("{\"id\":6,\"examid\":3,\"type\":1,\"datitime\":60,\"title\":\"看图答题：\\n图中这段河道属于哪条河？\\n请看清两岸的地貌再作答\",\"fileurl\":\"{host}/media/pic.png\",\"answer\":\"J\"}").getAsJsonObject();
        sj.add("options", opts);
        srv.table("subjects").add(sj);
        Activity answer = startExam(3, "共1题");
        RecyclerView options = answer.findViewById(R.id.qa_question_recyclerView);
        ScrollView page = answer.findViewById(R.id.qa_scrollView);
        assertTrue(waitFor(() -> options.getChildCount() > 0, 10000));
        // Scrolls to the full height of the scroll view's content, i.e. its bottom.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        // Option rows are labelled with letter, dot, space and text; J is the tenth, at index 9.
        View j = findText(options, "J. " + opts.get(9).getAsString());
        if (j == null) throw new AssertionError("only " + options.getChildCount() + " of 10 options built");
        // The touch is delivered from the window's decor view rather than to j alone.
        touch(answer.getWindow().getDecorView(), j);
        tap(answer.findViewById(R.id.qa_question_submit));
        Activity result = start(QATypeActivity.class, awaitStart(answer));
        // Key 6 is the question id added above.
        assertEquals("{\"6\":\"J\"}", srv.table("attempts").get(0).get("answers").toString());
        assertTrue(waitFor(() -> screen(result).contains("答对1题"), 10000));
        assertTrue(clickRow(result.findViewById(R.id.qa_result_recycler), "1"));
        RecyclerView reviewed = start(QuestionResultActivity.class, next(result)).findViewById(R.id.qa_question_recyclerView);
        // The review screen must also build all ten option rows.
        assertTrue(waitFor(() -> reviewed.getChildCount() == 10, 10000));
    }

    /** 交了答案后，“加载中”一直挡着，直到下一题出来，不能把这题再交一次 */
    @Test
    public void theLoadingDialogStaysUntilTheNextQuestionShows() throws Exception {
        server();
        login("test", "123456");
        Activity answer = startExam(1, "共3题");
        assertTrue(waitFor(() -> screen(answer).contains("宪法日是哪一天？"), 10000));
        assertTrue(clickRow(answer.findViewById(R.id.qa_question_recyclerView), "12月4日"));
        tap(answer.findViewById(R.id.qa_question_submit));
        // The newest dialog right after submit is taken as the loading dialog.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        boolean[] open = {true};
        // On each poll where the next question is not yet shown, the dialog must still be showing;
        // one poll that sees it hidden clears open[0] for good.
        assertTrue(waitFor(() -> {
            boolean next = screen(answer).contains("以下哪些是法律？");
            if (!next && !loading.isShowing()) open[0] = false;
            return next;
        }, 10000));
        assertTrue("the loading dialog closed before the next question came", open[0]);
    }
}
