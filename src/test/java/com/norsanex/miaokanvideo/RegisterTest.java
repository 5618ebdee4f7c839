/*
 * Walks the two paths from the phone login screen: registration through RegisterActivity and
 * RegisterFinishActivity, and password reset through ForgetActivity and ForgetFinishActivity.
 * Codes are read from the stub backend with verificationCode, whose second argument is 0 for
 * registration and 1 for reset. Results are passed down by feeding each screen's result code into
 * the screen below it with receiveResult, because that chain is what finishes the earlier screens.
 * The @Before hook signs out and resets App's code timer, so one test's one-minute wait cannot
 * block the next.
 */
package com.norsanex.miaokanvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norsanex.miaokanvideo.activity.ForgetActivity;
import com.norsanex.miaokanvideo.activity.ForgetFinishActivity;
import com.norsanex.miaokanvideo.activity.LoginPhoneActivity;
import com.norsanex.miaokanvideo.activity.RegisterActivity;
import com.norsanex.miaokanvideo.activity.RegisterFinishActivity;
import com.norsanex.miaokanvideo.activity.TagActivity;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.utils.Contact;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/**
 * Registering a phone and resetting a forgotten password, each with a verification code, from the
 * phone login screen.
 */
public class RegisterTest extends AppHost {
    @Before
    public void signedOutWithNoCodeWait() {
        signOut();
        // the minute between two codes is counted across screens, and so across tests
        App.clearTimer();
        // 60 * 1000 ms is the wait between two codes, and the button label counts it down in
        // seconds.
        App.setLength(60 * 1000);
    }

    @Test
    public void registerWithACodeThenLogInAsANewUser() throws Exception {
        String phone = "13977010001";
        Activity loginPhone = open(LoginPhoneActivity.class);
        click(loginPhone, R.id.tv_toolbar_next);
        Activity register = launch(started(loginPhone, RegisterActivity.class));
        Activity finish = openRegisterFinish(register, phone);

        click(finish, R.id.tv_register_finish_get_code);
        waitForToast(string(R.string.register_text_get_verify));
        TextView getCode = finish.findViewById(R.id.tv_register_finish_get_code);
        // Two seconds after sending, the button is disabled and reads 58 followed by the regain
        // text: 60 seconds minus the 2 elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(getCode.isEnabled());
        assertEquals("58" + string(R.string.register_text_regain), getCode.getText().toString());

        type(finish, R.id.et_register_finish_code, server().backend().verificationCode(phone, 0));
        type(finish, R.id.et_register_finish_password, "abc123");
        click(finish, R.id.tv_register_finish);
        waitFor(finish::isFinishing);
        // RegisterFinishActivity reports Contact.REGISTER; handing that result to the register
        // screen must finish it as well, which returns to the phone login screen.
        assertEquals(Contact.REGISTER, shadowOf(finish).getResultCode());
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Contact.REGISTER, null);
        assertTrue(register.isFinishing());

        // back on the phone login screen the new account logs in for the first time
        type(loginPhone, R.id.et_login_phone_user, phone);
        type(loginPhone, R.id.et_login_phone_password, "abc123");
        click(loginPhone, R.id.tv_login_phone);
        // A first login opens TagActivity and stores a non-empty userId in the preferences.
        started(loginPhone, TagActivity.class);
        assertFalse(prefs().getString("userId").isEmpty());
    }

    @Test
    public void registerRefusesAKnownPhoneAWrongCodeAndASecondCodeForThePhone() throws Exception {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.et_register_user, "13800000001");
        click(register, R.id.tv_register);
        waitForToast(string(R.string.register_text_phone_already_existing));
        assertNull(shadowOf(register).getNextStartedActivity());

        String phone = "13977010002";
        Activity finish = openRegisterFinish(register, phone);
        click(finish, R.id.tv_register_finish_get_code);
        waitForToast(string(R.string.register_text_get_verify));
        // Picks whichever of two fixed codes differs from the real one, so the wrong code can
        // never match by chance.
        String wrong = "000000".equals(server().backend().verificationCode(phone, 0)) ? "111111" : "000000";
        type(finish, R.id.et_register_finish_code, wrong);
        type(finish, R.id.et_register_finish_password, "abc123");
        click(finish, R.id.tv_register_finish);
        waitForToast(string(R.string.forget_text_code_error));

        // back hands the phone to the register screen, which keeps the minute's wait for it
        settle(1100);
        click(finish, R.id.iv_toolbar_back);
        // Back ends with result 1001 and a result intent, which the register screen then receives
        // as it would from the system.
        assertEquals(1001, shadowOf(finish).getResultCode());
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent,
                1001, shadowOf(finish).getResultIntent());
        // still unknown to the server after the wrong code
        Activity again = openRegisterFinish(register, phone);
        click(again, R.id.tv_register_finish_get_code);
        // Read at once with toast() rather than waitForToast, so the refusal must appear right
        // after the click, before any request completes.
        assertEquals(string(R.string.forget_text_one_minute_security_code), toast());
        // another phone need not wait
        Activity other = openRegisterFinish(register, "13977010005");
        click(other, R.id.tv_register_finish_get_code);
        waitForToast(string(R.string.register_text_get_verify));
    }

    /** Enters the phone on the register screen; the server finds it new and the code screen opens. */
    private Activity openRegisterFinish(Activity register, String phone) throws Exception {
        type(register, R.id.et_register_user, phone);
        click(register, R.id.tv_register);
        Intent next = started(register, RegisterFinishActivity.class);
        assertEquals(phone, next.getStringExtra("phone"));
        return launch(next);
    }

    /** Also refuses an unknown phone and passwords that differ on the way. */
    @Test
    public void forgottenPasswordIsResetWithACodeThenLoggedIn() throws Exception {
        String phone = "13977010003";
        // registerUser creates the account with the old password before any screen opens, so only
        // the reset is driven through the screens.
        String userId = String.valueOf(registerUser(phone, "abc123"));
        Activity loginPhone = open(LoginPhoneActivity.class);
        click(loginPhone, R.id.tv_login_phone_forget_password);
        Activity forget = launch(started(loginPhone, ForgetActivity.class));
        // An unregistered phone is refused first; the registered one then gets a code.
        type(forget, R.id.et_forget_user, "13977010009");
        click(forget, R.id.tv_forget_get_code);
        waitForToast(string(R.string.forget_text_no_register));
        type(forget, R.id.et_forget_user, phone);
        click(forget, R.id.tv_forget_get_code);
        waitForToast(string(R.string.register_text_get_verify));

        type(forget, R.id.et_forget_code, server().backend().verificationCode(phone, 1));
        click(forget, R.id.tv_forget_finish);
        Intent next = started(forget, ForgetFinishActivity.class);
        Activity finish = launch(next);
        type(finish, R.id.et_forget_finish_password, "xyz789");
        type(finish, R.id.et_forget_finish_password_confirm, "xyz788");
        click(finish, R.id.tv_forget_finish_confirm);
        // The confirmation differs in its last character, so the screen refuses and stays open;
        // the corrected confirmation then goes through.
        assertEquals(string(R.string.forget_finish_text_password_or_confirm_password_inconformity), toast());
        type(finish, R.id.et_forget_finish_password_confirm, "xyz789");
        click(finish, R.id.tv_forget_finish_confirm);
        waitFor(finish::isFinishing);
        // logged in with the new password, and still so on the next start
        assertEquals(userId, prefs().getString("userId"));
        // card_code is MK followed by the user id, e.g. MK1234 for user 1234.
        assertEquals("MK" + userId, prefs().getString("card_code"));
        assertEquals(Contact.FORGET_LOGIN, shadowOf(finish).getResultCode());

        // The results pass down the chain: ForgetActivity passes FORGET_LOGIN on, and the phone
        // login screen turns it into Contact.LOGIN and finishes.
        shadowOf(forget).receiveResult(next, Contact.FORGET_LOGIN, null);
        assertEquals(Contact.FORGET_LOGIN, shadowOf(forget).getResultCode());
        shadowOf(loginPhone).receiveResult(shadowOf(loginPhone).getNextStartedActivityForResult().intent, Contact.FORGET_LOGIN, null);
        assertTrue(loginPhone.isFinishing());
        assertEquals(Contact.LOGIN, shadowOf(loginPhone).getResultCode());
    }
}
