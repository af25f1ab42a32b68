/*
 * Robolectric tests drive the login screen against a stub server. Each flow types a phone, asks
 * for an SMS code, reads the code the server recorded, then checks which screen the app starts and
 * what it keeps. A known phone ends on the main screen with the session saved in the UserInfo
 * preferences. A new phone goes to the role screen with the phone as an extra, and its two buttons
 * open the registration form with a user type. Further cases cover refused input, a dropped
 * connection and a token the server no longer accepts. Reads of the server's store are made while
 * holding the store's monitor, so request handling cannot change it mid-read.
 */
package com.velnotia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import com.velnotia.activity.PublicFindActivity;
import com.velnotia.activity.PublicLoginActivity;
import com.velnotia.activity.TalentsBasicInfoActivity;
import com.velnotia.activity.TalentsMainActivity;
import com.velnotia.activity.YinDActivity;
import com.velnotia.common.MyApplication;
import com.velnotia.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Route;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 log in by SMS code, J4 choose a role (and back to it), J8 forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * The preferences file where the app keeps the session values these tests read back: token,
     * id, usertype and mobile.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** Types the phone on the login screen and taps 获取验证码; waits for the server's code. */
    private static PublicLoginActivity askCode(String phone) {
        // A new login screen is started on each call, so the button's countdown from an earlier
        // call never carries over.
        PublicLoginActivity login = start(PublicLoginActivity.class, new Intent());
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_get);
        Button get = login.findViewById(R.id.btn_get);
        assertFalse(get.isEnabled()); // no second tap (and second countdown) before the first tick
        // The toast comes only after the server has answered, so by then the code is stored and
        // smsCode can read it.
        waitForToast("验证码已发送");
        // The button must still be disabled and its label must now end in the seconds suffix,
        // which shows that the countdown is running.
        waitFor(() -> !get.isEnabled() && get.getText().toString().endsWith("秒"));
        return login;
    }

    /** J3 for a new phone (with an invitation code): the app goes to PublicFindActivity with the phone. */
    private static Intent newPhoneLogin(String phone, String yqCode) {
        // The invitation code is typed after the code request and may be empty, as in the role
        // test.
        PublicLoginActivity login = askCode(phone);
        type(login, R.id.etYqCode, yqCode);
        type(login, R.id.etCode, smsCode(phone));
        click(login, R.id.btn_login);
        // Only the Intent is returned; callers start the role screen from it themselves.
        Intent next = waitForStarted(login);
        assertEquals(PublicFindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
        return next;
    }

    @Test
    public void knownPhoneLogsInSavesSessionAndOpensMain() {
        // Signing up as user type 1 first makes this phone a known one. Clearing the preferences
        // removes any stored session, so only this login can fill them.
        Map<String, String> user = signUp("13800001001", "1", "李娜");
        prefs().edit().clear().commit();
        PublicLoginActivity login = askCode("13800001001");
        type(login, R.id.etCode, smsCode("13800001001"));
        click(login, R.id.btn_login);
        Intent next = waitForStarted(login);
        assertEquals(TalentsMainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself, so Back from the main screen does not return to it.
        assertTrue(login.isFinishing());
        // The saved token must match the one the server issued at sign-up, compared as text.
        assertEquals(String.valueOf(user.get("token")), prefs().getString("token", ""));
        assertEquals(id(user), prefs().getString("id", ""));
        assertEquals("1", prefs().getString("usertype", ""));
        assertEquals("13800001001", prefs().getString("mobile", ""));
        // Starting the main screen with the saved session must not send the user back out, which
        // would finish it.
        assertFalse(start(next).isFinishing());
    }

    @Test
    public void newPhoneGoesToRoleChoiceAndTheInvitationCodeReachesTheServer() {
        // A second user only supplies a real invitation code to pass in.
        signUp("13800001002", "2", "王老板");
        prefs().edit().clear().commit();
        String code = user("13800001002").invitationcode;
        newPhoneLogin("13800001003", code);
        // The code is recorded against the verified phone, yet no user exists for that phone until
        // the registration form is sent.
        synchronized (StubServer.store()) {
            Store s = StubServer.store();
            assertEquals(code, s.verifiedPhones.get("13800001003").str("invitationcode"));
            assertNull(s.userByPhone("13800001003"));
        }
    }

    @Test
    public void pickingARoleOpensTheRegistrationFormForIt() {
        // An empty invitation code is enough to reach the role screen.
        Intent find = newPhoneLogin("13800001004", "");
        // The same Intent is started twice, once per button, because the role screen finishes
        // after a choice.
        PublicFindActivity a = start(find);
        a.findViewById(R.id.btn_findcompany).performClick();
        Intent form = waitForStarted(a);
        assertEquals(TalentsBasicInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("13800001004", form.getStringExtra("phone"));
        // The company button gives user type 1 and the employee button type 2. These are the same
        // codes signUp takes for talents and bosses elsewhere.
        assertEquals("1", form.getStringExtra("userType"));
        assertTrue(a.isFinishing());

        PublicFindActivity b = start(find);
        b.findViewById(R.id.btn_findemployee).performClick();
        form = waitForStarted(b);
        assertEquals("13800001004", form.getStringExtra("phone"));
        assertEquals("2", form.getStringExtra("userType"));

        // Back on the form starts the role screen again with the phone, so the user can choose
        // again.
        TalentsBasicInfoActivity f = start(form);
        click(f, R.id.btn_back);
        Intent again = waitForStarted(f);
        assertEquals(PublicFindActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("13800001004", again.getStringExtra("phone"));
    }

    @Test
    public void badPhoneAndWrongCodeAreRefused() {
        // With no phone, and then with a ten-digit phone, the request is refused on the device.
        // The toasts are read at once, with no wait, and the server holds no code for that number.
        PublicLoginActivity login = start(PublicLoginActivity.class, new Intent());
        click(login, R.id.btn_get);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000100");
        click(login, R.id.btn_get);
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.store()) {
            assertNull(StubServer.store().smsCodes.get("1380000100"));
        }

        login = askCode("13800001005");
        String right = smsCode("13800001005");
        // Whichever of two fixed values differs from the real code is typed, so the entered code
        // is always wrong.
        type(login, R.id.etCode, right.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // After a wrong code the app starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCodeRequestLostOnTheNetworkIsTold() {
        // The real handler is kept and put back in finally, so later tests can still get codes
        // even if this one fails.
        Route sendcode = StubServer.findRoute("/api/sendcode");
        StubServer.route("/api/sendcode", req -> req.exchange.close()); // the connection drops without a reply
        try {
            PublicLoginActivity login = start(PublicLoginActivity.class, new Intent());
            type(login, R.id.et_phone, "13800001007");
            click(login, R.id.btn_get);
            waitForToast("请检查手机网络是否正常，或重试");
        } finally {
            StubServer.route("/api/sendcode", sendcode);
        }
    }

    @Test
    public void expiredTokenClearsTheSessionAndLoggingInAgainStays() {
        // The cast to Object stops the compiler from inserting a String cast, so the token prints
        // whatever type the map really holds.
        String expired = String.valueOf((Object) signUp("13800001006", "1", "赵敏").get("token"));
        synchronized (StubServer.store()) {
            StubServer.store().userByPhone("13800001006").token = "expired-elsewhere"; // the server ends the session
        }
        // The main screen starts with a token the server now rejects. The app is expected to
        // broadcast outsing with type tokenError, finish this screen and open login.
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        waitForStartedOf(PublicLoginActivity.class);
        assertTrue(shadowApp().getBroadcastIntents().stream().anyMatch(
                b -> "outsing".equals(b.getAction()) && "tokenError".equals(b.getStringExtra("type"))));
        assertTrue(main.isFinishing());
        // Reading with a default of 0 cannot tell a missing key from a stored 0; either counts as
        // a cleared session.
        assertEquals("0", prefs().getString("id", "0"));
        assertEquals("0", prefs().getString("token", "0"));
        // every request of the old session has answered
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpUtil));
        // Runs the replies posted to the main thread, then drains every started-activity record.
        // The checks below then see only what the new login starts.
        ShadowLooper.idleMainLooper();
        while (shadowApp().getNextStartedActivity() != null) ;

        PublicLoginActivity login = askCode("13800001006");
        type(login, R.id.etCode, smsCode("13800001006"));
        click(login, R.id.btn_login);
        Intent next = waitForStarted(login);
        // The app-wide token must change with the new login.
        assertNotEquals(expired, MyApplication.token);
        TalentsMainActivity again = start(next);
        waitForStartedOf(YinDActivity.class); // the centre answered the new session
        assertFalse(again.isFinishing());
    }
}
