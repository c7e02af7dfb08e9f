/*
 * Exercises the rating screen and the screen that shows a submitted rating, against the test
 * server. open starts the rating screen for an id, flagged as a repair or not, and submit sets
 * stars and text and presses submit. Tests then read back what the server recorded, or check the
 * toasts and error views that stop a rating.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.landario.laobanmeng.server.WorkOrderApi;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.user.RemarkReviewActivity;
import com.landario.laobanmeng.user.user.workorder.WorkOrderInfoNewActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Rating an order or a person on it, and reading a submitted rating. */
public class RemarkTest extends AppTestBase {

    /**
     * Both values travel as extras. The tests below see repairs recorded under rated("repair",
     * ...) and other ids under rated("order", ...).
     */
    private static RemarkActivity open(String id, boolean repair) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putBoolean("isRepair", repair);
        return Robolectric.buildActivity(RemarkActivity.class, new Intent(app(), RemarkActivity.class).putExtras(extras)).setup().get();
    }

    /**
     * The int star count widens to the bar's float rating. Submit is pressed directly, so the
     * screen's checks run on exactly these two values.
     */
    private static void submit(RemarkActivity remark, int stars, String text) {
        ((RatingBar) remark.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) remark.findViewById(R.id.edtContent)).setText(text);
        remark.findViewById(R.id.btnSubmit).performClick();
        runClock(0); // lets the button's debouncer take the next tap
    }

    @Test
    public void finishedOrderRatesItsSupervisor() {
        // A finished order shows 评价 on the detail's bottom bar. Tapping it rates the order's
        // supervisor, whose comment the server keeps under the order id and 2501.
        WorkOrderApi.Order done = WorkOrderTest.order("13800052001", WorkOrderApi.FINISHED, "石牌东9号");
        WorkOrderInfoNewActivity detail = WorkOrderTest.openDetail(WorkOrderTest.openFromUserCentre(), 2, done.order_no);
        android.widget.TextView bar = (android.widget.TextView) detail.findViewById(R.id.tv_work_order_info_bottom);
        assertEquals("评价", bar.getText().toString());
        bar.performClick();
        RemarkActivity remark = next(RemarkActivity.class);
        submit(remark, 4, "监理很负责");
        assertEquals("4分", ((android.widget.TextView) remark.findViewById(R.id.txtPoint)).getText().toString());
        waitFor(remark::isFinishing);
        Map<String, Object> comment = server.pay.comment(String.valueOf(done.id), "2501");
        // The score comes back as the string 4, and the text sits under the key context.
        assertEquals("4", comment.get("score"));
        assertEquals("监理很负责", comment.get("context"));
        // the detail heard the RemarkEvent and reloaded: nothing is left to rate
        waitFor(() -> detail.findViewById(R.id.fl_base_container).isShown()
                && !detail.findViewById(R.id.ll_work_order_info_bottom).isShown());
    }

    @Test
    public void emptyTextIsNotSent() {
        // Empty text is stopped on the client: the toast shows at once, the screen stays, and
        // nothing is recorded for order 71.
        signIn("13800052002");
        RemarkActivity remark = open("71", false);
        submit(remark, 5, "");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());
        assertFalse(server.pay.rated("order", "71"));
    }

    @Test
    public void repairOrderIsRatedOnceOnly() {
        // The first rating of repair 5201 succeeds and finishes its screen. A second one from a
        // new screen is refused with 您已评价过 and leaves that screen open.
        signIn("13800052003");
        RemarkActivity first = open("5201", true);
        submit(first, 5, "修得很快");
        waitFor(first::isFinishing);
        assertTrue(server.pay.rated("repair", "5201"));
        RemarkActivity again = open("5201", true);
        submit(again, 3, "再评一次");
        waitFor(() -> "您已评价过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void reviewShowsTheSubmittedRating() {
        // Submits 3 stars and waits until the server holds the rating before opening the review
        // for the same id. The review shows the text, the rater 用户2004, 3分 and a bar at 3.
        signIn("13800052004");
        submit(open("5202", false), 3, "设计还可以");
        waitFor(() -> server.pay.rated("order", "5202"));
        Bundle extras = new Bundle();
        extras.putString("id", "5202");
        RemarkReviewActivity review = Robolectric.buildActivity(RemarkReviewActivity.class,
                new Intent(app(), RemarkReviewActivity.class).putExtras(extras)).setup().get();
        waitFor(() -> WorkOrderTest.shows(review, "设计还可以"));
        assertTrue(WorkOrderTest.shown(review).containsAll(java.util.Arrays.asList("用户2004", "3分")));
        assertEquals(3f, ((RatingBar) review.findViewById(R.id.ratingbar)).getRating(), 0f);
    }

    @Test
    public void reviewOfAnUnratedOrderShowsTheErrorView() {
        // With no rating stored for 5203, the review shows the base error view and hides its
        // content container.
        signIn("13800052005");
        Bundle extras = new Bundle();
        extras.putString("id", "5203");
        RemarkReviewActivity review = Robolectric.buildActivity(RemarkReviewActivity.class,
                new Intent(app(), RemarkReviewActivity.class).putExtras(extras)).setup().get();
        waitFor(() -> review.findViewById(R.id.fl_base_error).isShown());
        assertFalse(review.findViewById(R.id.fl_base_container).isShown());
    }
}
