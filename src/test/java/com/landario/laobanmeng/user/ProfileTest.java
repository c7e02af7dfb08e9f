/*
 * Robolectric tests of the profile screen and the screens it opens: name, home address, e-mail,
 * login and pay passwords, QR code, avatar and the shipping address list. Each test signs in,
 * changes data through the screens, then checks both the record the test server holds and what the
 * profile or list shows once it has reloaded. Helpers read and fill fields, wait for the area data
 * before using the area picker, and lay lists out at a fixed size so their rows are bound.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.UserCenterTest.meTab;
import static com.landario.laobanmeng.user.UserCenterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.user.entity.AddressEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.user.AddressManagerActivity;
import com.landario.laobanmeng.user.user.BindEmailActivity;
import com.landario.laobanmeng.user.user.ManagerAddAddressActivity;
import com.landario.laobanmeng.user.user.ManagerUpdateAddressActivity;
import com.landario.laobanmeng.user.user.ShowUserQRCodeActivity;
import com.landario.laobanmeng.user.user.UpdateUserAddressActivity;
import com.landario.laobanmeng.user.user.UpdateUserLoginPasswordActivity;
import com.landario.laobanmeng.user.user.UpdateUserNameActivity;
import com.landario.laobanmeng.user.user.UpdateUserPayPasswordActivity;
import com.landario.laobanmeng.user.user.UserDetailActivity;
import com.landario.laobanmeng.user.utils.CryptoUtils;
import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile and its edits, passwords, QR code, avatar, shipping addresses. */
public class ProfileTest extends AppTestBase {

    /** The profile screen as the "me" tab opens it, once the server's answer is shown. */
    private static UserDetailActivity profile(String phone) {
        signIn(phone);
        tap(meTab().findViewById(R.id.imgHeader));
        UserDetailActivity detail = next(UserDetailActivity.class);
        // Waiting for the phone to show means the profile answer has been applied, so later reads
        // of other fields see server data.
        waitFor(() -> text(detail, R.id.txtPhone).equals(phone));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Once the screen has its area list (read from the app's assets in the background), taps the
     * row and picks the first province, city and district in the picker it opens.
     */
    static void pickFirstArea(Activity activity, int row) {
        waitFor(() -> {
            try {
                // The area list is the screen's own field named provinces; getDeclaredField looks
                // only at the concrete class, and a missing field fails the test through the
                // AssertionError.
                Field provinces = activity.getClass().getDeclaredField("provinces");
                provinces.setAccessible(true);
                return provinces.get(activity) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        tap(activity.findViewById(row));
        // Confirming the picker without scrolling keeps its initial choice, the first province,
        // city and district.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_ok));
    }

    /** The rows a list shows, laid out. */
    static RecyclerView rows(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // The clock runs 100 ms first so posted work has run, then the list alone is measured at
        // 480 by 2000 pixels so it binds the rows that fit.
        runClock(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static Accounts.User account(String phone) {
        // Returns the server's live record for the phone; tests change its fields directly to set
        // up data or read them to check it.
        return server.accounts.byPhone(phone);
    }

    @Test
    public void profileShowsWhatTheServerHolds() {
        signIn("13800072001");
        // These edits go straight into the server record after sign-in, so the profile loaded next
        // shows them.
        account("13800072001").email = "me@example.com";
        account("13800072001").district_id = "440106";
        account("13800072001").address_detail = "体育西路1号";
        UserDetailActivity detail = profile("13800072001");
        // The address line joins province, city, district and detail with spaces.
        assertEquals("广东省 广州市 天河区 体育西路1号", text(detail, R.id.txtAddress));
        assertEquals("me@example.com", text(detail, R.id.txtBindEmail));
        assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imgQRcode)).getDrawable()).getBitmap());
    }

    @Test
    public void nameChangeIsSavedAndShown() {
        UserDetailActivity detail = profile("13800072002");
        // A user without an address must not see the word null in the address line.
        assertFalse(text(detail, R.id.txtAddress).contains("null"));
        tap(detail.findViewById(R.id.rel_UserName));
        UpdateUserNameActivity edit = next(UpdateUserNameActivity.class);
        assertEquals("用户2002", text(edit, R.id.edtName));
        type(edit, R.id.edtName, "王先生");
        tap(edit.findViewById(R.id.btnOK));
        waitFor(edit::isFinishing);
        assertEquals("王先生", account("13800072002").user_name);
        waitFor(() -> text(detail, R.id.txtUsername).equals("王先生"));
    }

    @Test
    public void homeAddressNeedsItsDetailAndIsSaved() {
        UserDetailActivity detail = profile("13800072003");
        tap(detail.findViewById(R.id.rel_Address));
        UpdateUserAddressActivity edit = next(UpdateUserAddressActivity.class);
        View save = edit.findViewById(R.id.fl_head_right);
        pickFirstArea(edit, R.id.rel_Location);
        assertEquals("北京市 北京市 东城区", text(edit, R.id.txtLocation));
        // Saving with an area picked but no detail is refused by the form.
        tap(save);
        assertEquals(app().getString(R.string.input_address), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtAddress, "东直门内大街2号");
        tap(save);
        waitFor(edit::isFinishing);
        // The server stores the district id of the picked area, and the profile shows the full
        // names again.
        assertEquals("110101", account("13800072003").district_id);
        waitFor(() -> text(detail, R.id.txtAddress).equals("北京市 北京市 东城区 东直门内大街2号"));
    }

    @Test
    public void emailMustBeValidToBeBound() {
        UserDetailActivity detail = profile("13800072004");
        tap(detail.findViewById(R.id.rel_BindEmail));
        BindEmailActivity bind = next(BindEmailActivity.class);
        // An invalid address is refused with the validate-email message before anything is stored.
        type(bind, R.id.edtEmail, "not-an-email");
        tap(bind.findViewById(R.id.btnOK));
        assertEquals(app().getString(R.string.input_validate_email), ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edtEmail, "wang@example.com");
        tap(bind.findViewById(R.id.btnOK));
        waitFor(bind::isFinishing);
        assertEquals("wang@example.com", account("13800072004").email);
        waitFor(() -> text(detail, R.id.txtBindEmail).equals("wang@example.com"));
    }

    @Test
    public void loginPasswordChecksItsFieldsAndTheCurrentPassword() {
        UserDetailActivity detail = profile("13800072005");
        // Set after the profile opened but before the edit, so the server's check of the current
        // password uses this value.
        account("13800072005").password = CryptoUtils.encrypt("oldpass88");
        tap(detail.findViewById(R.id.rel_UpdateLoginPwd));
        UpdateUserLoginPasswordActivity edit = next(UpdateUserLoginPasswordActivity.class);
        // The checks run in order: a 5-character current password fails the length check first,
        // then a mismatched confirmation is refused, and only then is the current password sent to
        // the server, which refuses the wrong one.
        type(edit, R.id.edtCurPwd, "short");
        tap(edit.findViewById(R.id.btnOK));
        assertEquals(app().getString(R.string.input_verify_password), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtCurPwd, "wrongpass8");
        type(edit, R.id.edtSetPwd, "newpass888");
        type(edit, R.id.edtConfirmPwd, "newpass999");
        tap(edit.findViewById(R.id.btnOK));
        assertEquals(app().getString(R.string.confirm_pwd_not_equal_pwd), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtConfirmPwd, "newpass888");
        tap(edit.findViewById(R.id.btnOK));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.edtCurPwd, "oldpass88");
        tap(edit.findViewById(R.id.btnOK));
        waitFor(edit::isFinishing);
        assertEquals(CryptoUtils.encrypt("newpass888"), account("13800072005").password);
    }

    @Test
    public void payPasswordHasSixCharactersAndIsSet() {
        UserDetailActivity detail = profile("13800072006");
        tap(detail.findViewById(R.id.rel_UpdatePayPwd));
        UpdateUserPayPasswordActivity edit = next(UpdateUserPayPasswordActivity.class);
        // A 5-character new pay password is refused; six characters with a matching confirmation
        // are accepted.
        type(edit, R.id.edtCurPwd, "000000");
        type(edit, R.id.edtSetPwd, "12345");
        tap(edit.findViewById(R.id.btnOK));
        assertEquals(app().getString(R.string.input_pay_password), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edtSetPwd, "123456");
        type(edit, R.id.edtConfirmPwd, "123456");
        tap(edit.findViewById(R.id.btnOK));
        waitFor(edit::isFinishing);
        // The pay password is kept encrypted in the user's wallet, not in the account record.
        assertEquals(CryptoUtils.encrypt("123456"), server.wallet.of(account("13800072006").user_id).payPassword);
    }

    @Test
    public void qrCodeScreenLoadsTheUsersCode() {
        UserDetailActivity detail = profile("13800072007");
        tap(detail.findViewById(R.id.rel_QRcode));
        ShowUserQRCodeActivity qr = next(ShowUserQRCodeActivity.class);
        ImageView image = (ImageView) qr.findViewById(R.id.img_qr);
        // The placeholder fades into the picture once the server's image has arrived.
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void avatarIsPickedAndCroppedToTheUsersPortrait() {
        UserDetailActivity detail = profile("13800072008");
        tap(detail.findViewById(R.id.rel_Header));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btnLocal));
        // The popup's local button starts, for a result, an ACTION_PICK over the external image
        // store.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Feeding the picked image back as the result makes the screen start the crop step on that
        // same URI.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop writes into the portrait directory under the user's id with a .jpg suffix,
        // passed as the output extra.
        assertEquals(Uri.fromFile(new File(FileUtil.getPortraitDir() + "/" + account("13800072008").user_id + ".jpg")),
                crop.getParcelableExtra("output"));
    }

    @Test
    public void addressIsAddedFromTheProfileAndListed() {
        UserDetailActivity detail = profile("13800072009");
        tap(detail.findViewById(R.id.rel_ManagerAddress));
        AddressManagerActivity list = next(AddressManagerActivity.class);
        tap(list.findViewById(R.id.btnAddAddress));
        ManagerAddAddressActivity add = next(ManagerAddAddressActivity.class);
        type(add, R.id.edtName, "王女士");
        type(add, R.id.edtPhone, "13800072999");
        // The female button is stored as sex 2, and a user's first address is stored as the
        // default.
        tap(add.findViewById(R.id.rbt_women));
        pickFirstArea(add, R.id.relLocation);
        type(add, R.id.edtAddress, "东直门内大街2号");
        tap(add.findViewById(R.id.btnSave));
        waitFor(add::isFinishing);
        // In the list row the area names and the detail are joined without spaces.
        waitFor(() -> texts(rows(list, R.id.rv_Address)).contains("北京市北京市东城区东直门内大街2号"));
        Map<String, Object> saved = server.user.addressesOf(account("13800072009")).get(0);
        assertEquals("2", saved.get("sex"));
        assertEquals("1", saved.get("is_default"));
    }

    @Test
    public void addressNeedsAPhone() {
        signIn("13800072010");
        ManagerAddAddressActivity add = Robolectric.buildActivity(ManagerAddAddressActivity.class).setup().get();
        type(add, R.id.edtName, "王女士");
        type(add, R.id.edtAddress, "东直门内大街2号");
        tap(add.findViewById(R.id.btnSave));
        assertEquals(app().getString(R.string.user_address_manager_mobile_empty), ShadowToast.getTextOfLatestToast());
        // Nothing may reach the server when the phone is missing.
        assertTrue(server.user.addressesOf(account("13800072010")).isEmpty());
    }

    @Test
    public void addressIsEditedMadeDefaultAndDeleted() {
        signIn("13800072011");
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        for (String name : new String[]{"张三", "李四"}) {
            tap(list.findViewById(R.id.btnAddAddress));
            ManagerAddAddressActivity add = next(ManagerAddAddressActivity.class);
            type(add, R.id.edtName, name);
            type(add, R.id.edtPhone, "13800072998");
            // Both names are two characters long, so both addresses get the same street line; they
            // are told apart by name.
            type(add, R.id.edtAddress, "人民路" + name.length() + "号");
            tap(add.findViewById(R.id.btnSave));
            waitFor(add::isFinishing);
        }
        waitFor(() -> texts(rows(list, R.id.rv_Address)).contains("李四"));
        // The first address added is the default and is listed first, so the second row is the
        // second address.
        tap(rows(list, R.id.rv_Address).getChildAt(1));
        ManagerUpdateAddressActivity edit = next(ManagerUpdateAddressActivity.class);
        assertEquals("李四", text(edit, R.id.edtName));
        type(edit, R.id.edtName, "李四四");
        tap(edit.findViewById(R.id.checkBoxDefault));
        tap(edit.findViewById(R.id.fl_head_right));
        waitFor(edit::isFinishing);
        List<Map<String, Object>> held = server.user.addressesOf(account("13800072011"));
        // After making the second address default, the server holds it first with is_default 1 and
        // the other with 0; in the list the second row is now the first address.
        assertEquals("李四四", held.get(0).get("receipt_name"));
        assertEquals("1", held.get(0).get("is_default"));
        assertEquals("0", held.get(1).get("is_default"));
        waitFor(() -> texts(rows(list, R.id.rv_Address)).contains("李四四"));

        tap(rows(list, R.id.rv_Address).getChildAt(1));
        ManagerUpdateAddressActivity delete = next(ManagerUpdateAddressActivity.class);
        assertEquals("张三", text(delete, R.id.edtName));
        tap(delete.findViewById(R.id.btnDelete));
        // Deleting needs the confirm button of the dialog the delete button opens.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitFor(delete::isFinishing);
        assertEquals(1, server.user.addressesOf(account("13800072011")).size());
        waitFor(() -> !texts(rows(list, R.id.rv_Address)).contains("张三"));
    }

    @Test
    public void longAddressListLoadsItsPagesAndEachRowOpensItsOwnAddress() throws Exception {
        UserEntity user = signIn("13800072013");
        // Eleven addresses are posted straight to the API with synchronous execute() calls,
        // bypassing the screens; the test waits for the eleventh to be shown and opens that row,
        // so a row must open its own address wherever it sits.
        for (int i = 1; i <= 11; i++) {
            Map<String, String> params = new HashMap<>();
            params.put("receipt_name", "收货人" + i);
            params.put("receipt_mobile", "13800072996");
            params.put("address_detail", "中山路" + i + "号");
            params.put("sessionid", user.getSessionid());
            RetrofitClient.getInstance().getApiServer().submitUserAddress(ParamHelper.formatStringParams(params)).execute();
        }
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        waitFor(() -> texts(rows(list, R.id.rv_Address)).contains("收货人11"));
        RecyclerView rows = rows(list, R.id.rv_Address);
        // The row is found by its text rather than by position, so the tap works whichever index
        // it is bound at.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("收货人11")) {
                tap(rows.getChildAt(i));
            }
        }
        assertEquals("收货人11", text(next(ManagerUpdateAddressActivity.class), R.id.edtName));
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        signIn("13800072012");
        ManagerAddAddressActivity add = Robolectric.buildActivity(ManagerAddAddressActivity.class).setup().get();
        type(add, R.id.edtName, "赵六");
        type(add, R.id.edtPhone, "13800072997");
        type(add, R.id.edtAddress, "解放路8号");
        tap(add.findViewById(R.id.btnSave));
        waitFor(add::isFinishing);
        // With type 1 the list works as a picker: tapping a row finishes with RESULT_OK and the
        // address in the Address extra instead of opening the editor.
        AddressManagerActivity pick = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent(app(), AddressManagerActivity.class).putExtra("type", 1)).setup().get();
        waitFor(() -> texts(rows(pick, R.id.rv_Address)).contains("赵六"));
        tap(rows(pick, R.id.rv_Address).getChildAt(0));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        AddressEntity chosen = (AddressEntity) shadowOf(pick).getResultIntent().getSerializableExtra("Address");
        assertEquals("解放路8号", chosen.getAddress_detail());
        // Picking must not remove the address from the server.
        assertFalse(server.user.addressesOf(account("13800072012")).isEmpty());
    }
}
