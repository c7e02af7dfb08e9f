/*
 * Drives the registration and profile-completion screens under Robolectric against the test server
 * in the base class, then checks what the screens show and what the server stored. Typing,
 * clicking and toasts come from LoginTest's helpers. fill builds a fresh register screen with the
 * four required fields, and pickArea opens the area dialog and walks its views through tap to
 * press names. Each test uses its own phone number and starts from reset login state.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.LoginTest.PASSWORD;
import static com.landario.laobanmeng.user.LoginTest.account;
import static com.landario.laobanmeng.user.LoginTest.click;
import static com.landario.laobanmeng.user.LoginTest.toast;
import static com.landario.laobanmeng.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.user.login.CompleteInfoActivity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.login.RegisterActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Register (with the area picker), complete the profile. */
public class RegisterTest extends AppTestBase {

    @Before
    public void reset() throws Exception {
        // Runs before each test, ahead of any screen being built, so every test starts from the
        // same login state.
        LoginTest.resetOutlivingState();
    }

    /** Taps the area row until the provinces are loaded and the picker opens; picks by the shown names. */
    static void pickArea(RegisterActivity register, String... names) {
        // The condition itself taps the area row, so each time waitFor re-checks it the row is
        // tapped again. The loop ends only once a dialog is showing.
        waitFor(() -> {
            register.findViewById(R.id.relAddress).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // The latest dialog is the picker just opened. Names are pressed in the given order, e.g.
        // a province then a district. With no names, the picker's current selection is confirmed
        // as it stands.
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String name : names) {
            tap(picker.getWindow().getDecorView(), name);
        }
        picker.findViewById(R.id.tv_picker_ok).performClick();
    }

    /**
     * Depth-first walk that clicks every TextView, buttons included, whose text equals the given
     * text exactly. It does not stop at the first match. A text found nowhere is silently ignored,
     * so a wrong name only shows up later as a wrong address.
     */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tap(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Each call builds a new RegisterActivity. Email, area, agreement and recommender stay as the
     * layout starts them.
     */
    private static RegisterActivity fill(String phone, String code, String password, String confirm) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtPhone, phone);
        type(register, R.id.edtCode, code);
        type(register, R.id.edtPwd, password);
        type(register, R.id.edtConfirmPwd, confirm);
        return register;
    }

    @Test
    public void registerFromLoginWithTheTextedCodeMakesTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnRegister);
        RegisterActivity register = next(RegisterActivity.class);
        assertTrue(((ImageView) register.findViewById(R.id.iv_head_left)).getDrawable() != null); // the header's way back
        type(register, R.id.edtPhone, "13800220001");
        click(register, R.id.btnGetCode);
        TextView getCode = (TextView) register.findViewById(R.id.btnGetCode);
        // Waiting on the exact label shows the code request was accepted. One more second of clock
        // then takes it from 60 to 59 while the button stays disabled.
        waitFor(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        runClock(1000);
        assertEquals("59秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(register, R.id.edtCode, server.auth.sentCode("13800220001"));
        type(register, R.id.edtPwd, PASSWORD);
        type(register, R.id.edtConfirmPwd, PASSWORD);
        type(register, R.id.edtEmail, "wang@example.com");
        // Only province and district are tapped. The expected address shows 广州市 between them,
        // filled in by the picker itself.
        pickArea(register, "广东省", "天河区");
        assertEquals("广东省 广州市 天河区", ((TextView) register.findViewById(R.id.txtAddress)).getText().toString());
        ((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
        click(register, R.id.btnConfirm);
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        Accounts.User account = server.accounts.byPhone("13800220001");
        // The server keeps the password as CryptoUtils.encrypt produces it, so the check applies
        // the same transform to PASSWORD.
        assertEquals(CryptoUtils.encrypt(PASSWORD), account.password);
        assertEquals("wang@example.com", account.email);
        assertEquals("440106", account.district_id);
        // the user is not logged in by registering, so the login screen stays for the new account
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksTheFormInOrder() {
        RegisterActivity register = fill("", "", "", "");
        click(register, R.id.btnGetCode);
        assertEquals(app().getString(R.string.input_phone), toast());
        register = fill("13800220002", "123456", PASSWORD, "other-pass1");
        click(register, R.id.btnConfirm);
        assertEquals(app().getString(R.string.confirm_pwd_not_equal_pwd), toast());
        type(register, R.id.edtConfirmPwd, PASSWORD);
        click(register, R.id.btnConfirm);
        assertEquals(app().getString(R.string.select_location_address), toast());
        pickArea(register);
        type(register, R.id.edtEmail, "not-an-email");
        click(register, R.id.btnConfirm);
        assertEquals(app().getString(R.string.input_validate_email), toast());
        type(register, R.id.edtEmail, "");
        click(register, R.id.btnConfirm);
        assertEquals(app().getString(R.string.login_register_agreement_unchecked), toast());
        assertNull(server.accounts.byPhone("13800220002"));
    }

    @Test
    public void serverRefusesARegisteredPhoneAndAWrongCode() {
        // With this phone already given an account, the code request is refused and the button
        // stays enabled with no countdown.
        account("13800220003");
        RegisterActivity register = fill("13800220003", "", "", "");
        click(register, R.id.btnGetCode);
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(register.findViewById(R.id.btnGetCode).isEnabled());

        // This form passes every client check, so the refusal is the server's verdict on code
        // 999999. The screen stays open and no account is made.
        register = fill("13800220004", "999999", PASSWORD, PASSWORD);
        pickArea(register);
        ((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
        click(register, R.id.btnConfirm);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        assertNull(server.accounts.byPhone("13800220004"));
    }

    @Test
    public void aPictureWithoutAQrCodeGivesNoRecommender() throws Exception {
        // A gallery picture holding no QR code is picked through the scan button's activity
        // result. The scan fails and the recommender field stays empty.
        PhotoTest.writePicture(PhotoTest.galleryFile("not-a-code.png"));
        RegisterActivity register = fill("13800220007", "", "", "");
        click(register, R.id.btnScan);
        PhotoTest.pickFirstInGallery(register, org.robolectric.Shadows.shadowOf(register).getNextStartedActivityForResult());
        assertEquals(app().getString(R.string.login_register_scan_failed), toast());
        assertEquals("", ((TextView) register.findViewById(R.id.edtRecommend)).getText().toString());
    }

    /**
     * Opens the completion screen directly for a signed-in user, carrying that user's id and
     * session plus district 440106.
     */
    private CompleteInfoActivity completeInfo(com.landario.laobanmeng.user.entity.UserEntity user) {
        Intent intent = new Intent(app(), CompleteInfoActivity.class);
        intent.putExtra("user_id", user.getUser_id());
        intent.putExtra("sessionid", user.getSessionid());
        intent.putExtra("distinct_id", "440106");
        return Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
    }

    @Test
    public void completeInfoSavesTheProfileAndOpensMain() {
        com.landario.laobanmeng.user.entity.UserEntity user = signIn("13800220005");
        CompleteInfoActivity complete = completeInfo(user);
        click(complete, R.id.btnNext);
        assertEquals(app().getString(R.string.input_true_name), toast());
        type(complete, R.id.edtName, "李四");
        click(complete, R.id.btnNext);
        assertEquals(app().getString(R.string.input_contact_mobile), toast());
        type(complete, R.id.edtPhone, "13800220005");
        click(complete, R.id.btnNext);
        assertEquals(app().getString(R.string.input_address), toast());
        type(complete, R.id.edtAddress, "天河路1号");
        click(complete, R.id.btnNext);
        waitFor(complete::isFinishing);
        next(MainActivity.class);
        Accounts.User account = server.accounts.byPhone("13800220005");
        assertEquals("李四", account.user_name);
        assertEquals("天河路1号", account.address_detail);
    }

    @Test
    public void completeInfoCanBeSkippedAndNeedsASession() {
        // With the session id replaced, the server rejects the save and the screen stays. The
        // header's right button then goes to main without saving.
        com.landario.laobanmeng.user.entity.UserEntity user = signIn("13800220006");
        user.setSessionid("expired");
        CompleteInfoActivity complete = completeInfo(user);
        type(complete, R.id.edtName, "李四");
        type(complete, R.id.edtPhone, "13800220006");
        type(complete, R.id.edtAddress, "天河路1号");
        click(complete, R.id.btnNext);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertFalse(complete.isFinishing());
        click(complete, R.id.fl_head_right);
        next(MainActivity.class);
        assertTrue(complete.isFinishing());
    }
}
