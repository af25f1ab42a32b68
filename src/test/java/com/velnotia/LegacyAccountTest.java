package com.velnotia;

import android.content.Intent;

import com.velnotia.activity.BossMainActivity;
import com.velnotia.common.AppGlobal;
import com.velnotia.fragment.FindPasswordPhoneActivity;
import com.velnotia.fragment.ForgetPasswordActivity;
import com.velnotia.fragment.InputPhoneActivity;
import com.velnotia.fragment.LoginActivity;
import com.velnotia.fragment.NearbytalentsDataActivity;
import com.velnotia.fragment.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39-J41: the legacy v1 accounts (phone + password) against the stub server's v1 routes. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest extends AppTest {

    /**
     * The result is lowercase hex, zero-padded to 32 digits. Signum 1 keeps a digest with a high
     * first bit positive, and %032x restores the leading zeros BigInteger drops.
     */
    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** A v1 account as the register route leaves it. */
    static Store.User account(String phone, int usertype, String password) throws Exception {
        // The store lock makes the new user and its password appear together to any other thread
        // that locks the store.
        Store s = StubServer.store();
        synchronized (s) {
            Store.User u = s.newUser(usertype, phone);
            // Only the hash is kept, as the register route does, so later equality checks compare
            // md5 values.
            u.password = md5(password);
            return u;
        }
    }

    /** Types phone and password on the legacy login screen and taps 登录. */
    static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.nameEdit, phone);
        type(login, R.id.pwdText, password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void registerWithCodeAndPassword() throws Exception {
        String phone = "13700090040";
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.registerText).performClick();
        InputPhoneActivity input = start(waitForStarted(login));
        type(input, R.id.inputPhoneEdit, phone);
        // Entering this user's invitationcode below must link the new account to it through
        // invitedBy.
        Store.User inviter = account("13700090042", 1, "secret1");
        type(input, R.id.inviteCodeEdit, inviter.invitationcode);
        // After this tap the account is created as usertype 2, checked further down.
        input.findViewById(R.id.BtnBusiness).performClick();
        input.findViewById(R.id.nextBtn).performClick();

        RegisterActivity register = start(waitForStarted(input));
        waitForToast("短信验证码已经发送至您的手机");
        type(register, R.id.registerVerifyEdit, smsCode(phone));
        type(register, R.id.pwdEdit, "secret1");
        // The confirmation differs on purpose: registration must be refused and no user created.
        type(register, R.id.qPwdEdit, "secret2");
        register.findViewById(R.id.registerBtn).performClick();
        waitForToast("两次密码输入不一致，请重新输入");
        assertEquals(null, user(phone));

        type(register, R.id.qPwdEdit, "secret1");
        register.findViewById(R.id.registerBtn).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
        Store.User u = user(phone);
        assertEquals(2, u.usertype);
        assertEquals(md5("secret1"), u.password);
        assertEquals(inviter.id, u.invitedBy);
        assertEquals(u.id, ((AppGlobal) app()).getUserId());
    }

    @Test
    public void logInWithPasswordOpensTheHostOfTheRole() throws Exception {
        Store.User boss = account("13700090039", 2, "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        logIn(login, boss.mobile, "wrong12");
        waitForToast("手机号或密码错误");
        // A refused login leaves the global user id at 0.
        assertEquals(0, ((AppGlobal) app()).getUserId());

        // A usertype 2 account lands on BossMainActivity, and the login screen finishes.
        logIn(login, boss.mobile, "secret1");
        assertEquals(BossMainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        AppGlobal global = (AppGlobal) app();
        assertEquals(boss.id, global.getUserId());
        assertEquals(2, global.getUserType());
        assertEquals(boss.mobile, global.getMobile());
        assertTrue(login.isFinishing());

        Store.User talent = account("13700090139", 1, "secret1");
        // The profile fields change under the store lock so the server never reads a half-filled
        // profile.
        synchronized (StubServer.store()) {
            talent.name = "李明";
            talent.age = "28";
            talent.workingage = "5";
            talent.education = 3;
        }
        login = start(LoginActivity.class, new Intent());
        logIn(login, talent.mobile, "secret1");
        NearbytalentsDataActivity host = start(waitForStarted(login));
        assertEquals(talent.id, global.getUserId());
        // Education 3 is shown as 本科, and the ages gain 岁 and 年经验 suffixes.
        waitFor(() -> text(host.findViewById(R.id.memberInfoText)).contains("男 | 28岁 | 本科 | 5年经验"));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        Store.User u = account("13700090041", 1, "oldpass1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.forgetPwdText).performClick();
        FindPasswordPhoneActivity find = start(waitForStarted(login));
        type(find, R.id.findPwdPhoneEdit, u.mobile);
        find.findViewById(R.id.findPwdNextBtn).performClick();

        ForgetPasswordActivity reset = start(waitForStarted(find));
        waitForToast("短信验证码已经发送至您的手机");
        type(reset, R.id.editCode, smsCode(u.mobile));
        type(reset, R.id.editPassWord, "newpass1");
        type(reset, R.id.EditConPwd, "newpass1");
        reset.findViewById(R.id.completeBtn).performClick();
        waitForToast("密码修改成功，请重新登录");
        assertEquals(md5("newpass1"), user(u.mobile).password);

        // A successful reset leads back to the login screen, where only the new password works.
        login = start(waitForStarted(reset));
        logIn(login, u.mobile, "newpass1");
        assertEquals(NearbytalentsDataActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }
}
