/*
 * Drives the urgent repair form in `UrgentRepairActivity`: a full request with a photo and a
 * district, the order of its input checks, and the redirect to login when signed out. `open()`
 * stores the screen in `form`, and every other helper reads that field, so `open()` must come
 * first. `pickDistrict` and `addPhoto` work through dialogs and are found with
 * `ShadowDialog.getLatestDialog()`. `find`/`click` search the view tree for a `TextView` by its
 * exact text. The first test confirms the sent values through `UrgentRepairOrderTest.newOrders`.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.entity.RepairOrderEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.home.UrgentRepairActivity;
import com.landario.laobanmeng.user.login.LoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An urgent repair request, its checks and the district picker. */
public class UrgentRepairTest extends AppTestBase {

    /**
     * The screen under test, set by `open()`.
     */
    private UrgentRepairActivity form;

    private UrgentRepairActivity open() {
        form = Robolectric.buildActivity(UrgentRepairActivity.class).setup().get();
        return form;
    }

    private EditText field(int rowId) {
        // Every form row reuses one layout, so the value field has the same id in each row and is
        // found inside the row named by `rowId`.
        return (EditText) form.findViewById(rowId).findViewById(R.id.et_item_value);
    }

    private String commit() {
        // Returns the latest toast, so each check in `theFormIsCheckedInOrderBeforeSending` reads
        // the message for that click.
        form.findViewById(R.id.tv_urgent_repair_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks province, city and district on the district row's picker. */
    private void pickDistrict(String... names) {
        View row = form.findViewById(R.id.ll_urgent_repair_loc).findViewById(R.id.rl_item_click);
        // The row is clicked again at each check until a dialog is showing, and only then is the
        // picker taken from `getLatestDialog()`.
        waitFor(() -> {
            row.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Names are clicked in the order given (province, city, district); a name that no view
        // shows throws from `click`.
        for (String name : names) {
            click(picker.getWindow().getDecorView(), name);
        }
        picker.findViewById(R.id.tv_picker_ok).performClick();
    }

    static void click(View view, String text) {
        View found = find(view, text);
        if (found == null) {
            // Fails with the missing text, so a wrong picker entry names what was not found.
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    /**
     * Depth-first: the node is checked first, then the children in order, and the first exact
     * match wins. Unlike `WorkOrderTest.find`, it does not check visibility.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds the gallery's first picture through the photo grid and waits until it is uploaded. */
    private ImageUploadEntity addPhoto() throws Exception {
        // A picture is put into the gallery first, because `pickFirstInGallery` selects the first
        // entry.
        PhotoTest.writePicture(PhotoTest.galleryFile("leak.png"));
        GridView grid = (GridView) form.findViewById(R.id.gv_photo);
        // Lays out the form so the grid has child views; the last cell is the add cell, whatever
        // the photo count.
        ChatTest.screen(form);
        grid.getChildAt(grid.getAdapter().getCount() - 1).findViewById(R.id.iv_item_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_local).performClick();
        PhotoTest.pickFirstInGallery(form, shadowOf(form).getNextStartedActivityForResult());
        // Waits until the grid's first item exists and reports upload status 3, and returns that
        // item.
        waitFor(() -> grid.getAdapter().getItem(0) != null && ((ImageUploadEntity) grid.getAdapter().getItem(0)).getUploadStatus() == 3);
        return (ImageUploadEntity) grid.getAdapter().getItem(0);
    }

    @Test
    public void aRequestIsSentWithItsDistrictAndPhotoAndListedAsNew() throws Exception {
        UserEntity user = signIn("13800020001");
        open();
        addPhoto();
        GridView grid = (GridView) form.findViewById(R.id.gv_photo);
        ChatTest.screen(form);
        // Removing the only photo leaves one grid child, the add cell, which the next assertion
        // checks before a photo is added again.
        grid.getChildAt(0).findViewById(R.id.iv_item_close).performClick();
        ChatTest.screen(form);
        assertEquals(1, grid.getChildCount());
        ImageUploadEntity photo = addPhoto();
        field(R.id.ll_urgent_repair_phone).setText("13800020001");
        // After the picker closes, the district row shows the three names joined by single spaces.
        pickDistrict("广东省", "广州市", "天河区");
        assertEquals("广东省 广州市 天河区", ((TextView) form.findViewById(R.id.ll_urgent_repair_loc)
                .findViewById(R.id.tv_item_value)).getText().toString());
        field(R.id.ll_urgent_repair_address).setText("天河路100号");
        field(R.id.ll_urgent_repair_fee).setText("300");
        ((EditText) form.findViewById(R.id.et_urgent_repair_note)).setText("厨房水管漏水");
        form.findViewById(R.id.tv_urgent_repair_commit).performClick();
        // A successful submit closes the form; the server then holds exactly one order for the
        // account.
        waitFor(() -> form.isFinishing());
        assertEquals("提交成功，请等待师傅接单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.repairs.ids(server.accounts.byPhone("13800020001")).size());
        RepairOrderEntity order = UrgentRepairOrderTest.newOrders(user).get(0);
        // The order's photo field must equal the upload's `getMessage()`, so the sent picture
        // value comes from the upload result.
        assertEquals(Arrays.asList("300", "厨房水管漏水", "13800020001", photo.getMessage()), Arrays.asList(order.getBudget_max_fee(),
                order.getRepair_note(), order.getContact_user_phone(), order.getRepair_pics()));
    }

    @Test
    public void theFormIsCheckedInOrderBeforeSending() {
        signIn("13800020002");
        open();
        // Each commit fills one more field, and the toast moves to the next failing check: phone
        // empty, phone format (a ten-digit number fails), district, address, budget, note.
        assertEquals("请输入联系电话", commit());
        field(R.id.ll_urgent_repair_phone).setText("2380002000");
        assertEquals("请输入正确的手机号", commit());
        field(R.id.ll_urgent_repair_phone).setText("13800020002");
        assertEquals("请选择所在区域", commit());
        pickDistrict("浙江省", "杭州市", "西湖区");
        assertEquals("请输入详细地址", commit());
        field(R.id.ll_urgent_repair_address).setText("文三路1号");
        assertEquals("请输入维修预算", commit());
        // The budget field reformats its input: a leading dot gains a zero, and a third decimal is
        // dropped, so 12.345 becomes 12.34.
        field(R.id.ll_urgent_repair_fee).setText(".5");
        assertEquals("0.5", field(R.id.ll_urgent_repair_fee).getText().toString());
        field(R.id.ll_urgent_repair_fee).setText("12.345");
        assertEquals("12.34", field(R.id.ll_urgent_repair_fee).getText().toString());
        assertEquals("请输入维修描述", commit());
        // Only failed checks ran, so no order reached the server and the form is still open.
        assertTrue(server.repairs.ids(server.accounts.byPhone("13800020002")).isEmpty());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void signedOutTheRequestAsksToLogIn() {
        // No `signIn`, so commit starts `LoginActivity` instead of sending.
        open();
        form.findViewById(R.id.tv_urgent_repair_commit).performClick();
        HomeTest.started(LoginActivity.class);
        // Leaves the application's queue of started activities empty at the end of the test.
        shadowOf(app()).clearNextStartedActivities();
    }
}
