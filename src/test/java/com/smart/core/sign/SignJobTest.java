/*
 * Checks the daily sign-in flow end to end. A fresh user's sign button is enabled, and tapping it
 * stores one row in the server's signs table and relabels the button. Reopening the screen with
 * the same intent then shows the button disabled and today marked on the calendar view.
 */
package com.smart.core.sign;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SignJobTest {

    @Test
    public void signInOnceADayAndSeeItOnTheCalendar() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // The same intent is reused for the second launch, so both screens start from identical
        // input and differ only by server state.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserSignActivity.class);
        UserSignActivity sign = start(UserSignActivity.class, in);
        Button bt = sign.findViewById(R.id.sign_bt);
        assertTrue(bt.isEnabled());

        tap(bt);
        assertTrue(waitFor(() -> "已签到".contentEquals(bt.getText()), 10000));
        assertEquals(1, srv.table("signs").size());

        // 再次进入：按服务器返回的本月记录，今天已签，按钮不可用
        UserSignActivity again = start(UserSignActivity.class, in);
        Button bt2 = again.findViewById(R.id.sign_bt);
        assertTrue(waitFor(() -> !bt2.isEnabled(), 10000));
        ZWCalendarView cal = again.findViewById(R.id.calendarView);
        // Today's day of month comes from the device clock, so the check depends on the server
        // recording the sign-in in the current month.
        assertTrue(cal.isSigned(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
    }
}
