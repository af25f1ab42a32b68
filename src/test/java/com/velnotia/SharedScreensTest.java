/*
 * Drives several screens of the app end to end under Robolectric against the stub API server. Each
 * test signs a user up, starts an activity and waits for its lists or text to load. It then taps
 * views and checks visible text, started intents, toasts, dialogs and the server's store. The
 * store is shared by all tests and outlives each one, so every access goes through its monitor,
 * and rows a test adds are removed again in a finally block. The helpers read list rows as text
 * past any header wrapper, read the saved user id and set the version the server reports.
 */
package com.velnotia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotia.activity.*;
import com.velnotia.util.UpdataBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32-J38: training schools, invitation, red packets, activities, settings, change phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest extends AppTest {

    /** The rows a list shows, each as its visible text (header and footer of an XListView left out). */
    static List<String> rows(ListView lv) {
        // An XListView wraps its data adapter in a HeaderViewListAdapter; unwrapping it keeps
        // header and footer views out of the count, so the size is the data rows alone.
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        // A null adapter gives an empty list instead of failing, which lets waitFor poll before
        // the first load; each row is built fresh with no convert view.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(text(a.getView(i, null, lv)));
        return out;
    }

    /** The user id the app saved for the session. */
    static String uid() {
        // Empty when no id was saved, so callers can compare it without a null check.
        return app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("id", "");
    }

    static void setVersion(String v) {
        // Every store access in these tests takes this same monitor.
        synchronized (StubServer.store()) {
            StubServer.store().version = v;
        }
    }

    /**
     * True only with exactly n rows, each containing every word; e.g. 15 rows naming the city but
     * one short, or 17 while 15 are expected, gives false, so waitFor keeps polling.
     */
    static boolean allContain(List<String> rows, int n, String... words) {
        if (rows.size() != n) return false;
        for (String r : rows) for (String w : words) if (!r.contains(w)) return false;
        return true;
    }

    @Test
    public void schoolsFilteredByCityAndSpecialtyThenNextPage() {
        signUp("13800350001", "1", "学员甲");
        synchronized (StubServer.store()) {
            // With the one matching school the store already serves (row 0 below), these make 17
            // matches: 15 on the first page and 2 more on the next.
            for (int i = 1; i <= 16; i++) {
                Store.School sc = new Store.School();
                sc.id = 3500 + i; sc.cityid = 440300; sc.specialclassid = 2;
                // School 16's price carries decimals, yet its row below must still read 2000元.
                sc.name = "深圳美容学院" + i; sc.address = "深圳市福田区" + i + "号"; sc.price = i == 16 ? "2000.00" : "2000";
                // Only school 15 has a served photo; school 16 has null and the rest an empty
                // string, which the row-reuse check below relies on.
                sc.photo = i == 15 ? "http://127.0.0.1:" + PORT + "/img/school15.png" : i == 16 ? null : "";
                StubServer.store().schools.add(sc);
            }
            Store.Image img = new Store.Image();
            img.data = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
            img.contentType = "image/png";
            StubServer.store().images.put("school15.png", img);
        }
        try {
            browseSchools();
        } finally {
            synchronized (StubServer.store()) { // the store outlives this test
                // Removes ids 3501 to 3516, the ones added above, even when an assertion in
                // browseSchools failed.
                StubServer.store().schools.removeIf(sc -> sc.id > 3500 && sc.id <= 3516);
            }
        }
    }

    void browseSchools() {
        BossAttendActivity a = start(BossAttendActivity.class, new Intent());
        ListView prov = a.findViewById(R.id.listView), city = a.findViewById(R.id.listViewSub);
        ListView zy = a.findViewById(R.id.listViewZy), lv = a.findViewById(R.id.lv_trainning);
        // Waits for the first loads of the city picker, the four specialties and a full first page
        // of 15 schools.
        waitFor(() -> rows(city).size() > 0 && rows(zy).size() == 4 && rows(lv).size() == 15);

        // Opens the location panel, which picking a city must close again.
        a.findViewById(R.id.rl_attend).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPotion).getVisibility());
        clickItem(prov, 3); // 广东省
        // Clicking the province reloads the city list; this exact two-city list shows that the
        // reload finished.
        waitFor(() -> rows(city).equals(List.of("广州市\n", "深圳市\n")));
        clickItem(city, 1);
        assertEquals("深圳市", tv(a, R.id.txt_allcity));
        assertEquals(View.GONE, a.findViewById(R.id.llPotion).getVisibility());
        // The school list reloads for the chosen city, so wait until all 15 rows name it.
        waitFor(() -> allContain(rows(lv), 15, "深圳市"));

        a.findViewById(R.id.beautyWorkExperienceOptionLin).performClick();
        clickItem(zy, 1); // 美容
        assertEquals("美容", tv(a, R.id.txt_allmajor));
        waitFor(() -> allContain(rows(lv), 15, "深圳市", "美容"));
        assertTrue(rows(lv).get(0).contains("丽人美容培训中心"));

        // The last adapter position is the footer view, and its first child is the load-more
        // control.
        ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("查看更多\n", text(footer));
        footer.getChildAt(0).performClick();
        // Seventeen rows: the next page is appended to the first rather than replacing it.
        waitFor(() -> allContain(rows(lv), 17, "深圳市", "美容"));
        assertTrue(rows(lv).get(16).contains("深圳美容学院16\n美容\n深圳市福田区16号\n2000元"));
        assertEquals("", text(footer)); // last page: no more "查看更多"
        ListAdapter wrapped = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        View row = wrapped.getView(15, null, lv); // a school with a photo
        ImageView iv = row.findViewById(R.id.iv_school);
        // The photo loads asynchronously, so poll until a drawable is set.
        waitFor(() -> iv.getDrawable() != null);
        wrapped.getView(16, row, lv); // its row reused for a school without one
        // Rebinding a reused row for a school with no photo must clear the previous image.
        assertNull(iv.getDrawable());

        clickItem(lv, 1);
        assertEquals(WebViewActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
    }

    @Test
    public void activityListShownAndRefreshedBySwipe() {
        signUp("13800340001", "2", "活动商家");
        PublicActivityActivity a = start(PublicActivityActivity.class, new Intent());
        ListView lv = a.findViewById(R.id.lv_activity);
        // The first seeded activity is then checked in full.
        waitFor(() -> rows(lv).size() >= 2);
        assertEquals("邀请好友领红包\n邀请好友注册，双方各得5元红包\n2016-06-01 至 2016-12-31\n", rows(lv).get(0));

        // Counted before adding one, so the refresh is shown to add exactly one row.
        int before = rows(lv).size();
        Store.Activity act = new Store.Activity();
        synchronized (StubServer.store()) {
            // An empty end time is the case under test; it is shown as 不限.
            act.id = 340; act.title = "夏季招聘会"; act.content = "名企现场招聘"; act.begintime = "2016-08-01"; act.endtime = "";
            StubServer.store().activities.add(act);
        }
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayout);
        // Sets refreshing first and then calls the layout's private listener directly, as a swipe
        // would, so that refreshing being false afterwards means the screen stopped it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        try {
            waitFor(() -> rows(lv).size() == before + 1);
            assertEquals("夏季招聘会\n名企现场招聘\n2016-08-01 至 不限\n", rows(lv).get(before));
            assertFalse(swipe.isRefreshing());
        } finally {
            synchronized (StubServer.store()) {
                StubServer.store().activities.remove(act);
            }
        }
    }

    @Test
    public void redPacketListAndInviteLink() {
        signUp("13800330001", "1", "红包用户");
        // The tx extra must reach InvitationActivity unchanged, which the end of this test checks.
        PublicMyRedPaperActivity a = start(PublicMyRedPaperActivity.class, new Intent().putExtra("tx", "http://img/tx.png"));
        // Read once without waitFor, so the nine rows must be there as soon as the activity
        // starts.
        List<String> rows = rows(a.findViewById(R.id.lv_red_papar));
        assertEquals(9, rows.size());
        assertEquals("2000元\n累计15000元\n奖励200元\n编号:242424525\n2013-2-24\n", rows.get(0));
        assertTrue(screen(a).startsWith("返回\n红包\n邀请好友领红包\n"));
        a.findViewById(R.id.llyqhy).performClick();
        Intent next = waitForStarted(a);
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://img/tx.png", next.getStringExtra("tx"));
    }

    @Test
    public void invitationCodeShownAndShared() {
        signUp("13800320001", "1", "邀请人");
        // Id and code are read before the screen opens so the share link can be checked against
        // both.
        String id = uid();
        String code = user("13800320001").invitationcode;
        InvitationActivity a = start(InvitationActivity.class, new Intent());
        TextView tvMs = a.findViewById(R.id.tvMs);
        // The message arrives after the screen starts, so wait for any text before checking both
        // fields.
        waitFor(() -> tvMs.getText().length() > 0);
        assertEquals(code, tv(a, R.id.tvInvi));
        assertEquals("邀请好友注册美聘，好友填写你的邀请码，双方各得红包", tvMs.getText().toString());

        a.findViewById(R.id.tvYqm).performClick();
        // The share board is the latest AlertDialog shown.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("【美聘】专注于美业人才服务与招聘平台，免费招员工，免费找工作!", board.getTitle().toString());
        assertTrue(board.getMessage().toString().contains("注册时填写我的邀请码" + code + "，即可领取红包\n"
                + "http://m.jobs.example/share_invite.html?info=" + id + "_1_" + code + "\n")); // no session token in a public link
        // Choosing the first item shares and must end with the success toast.
        board.clickOnItem(0);
        waitForToast("WEIXIN 分享成功啦");
    }

    @Test
    public void settingsFeedbackRateAboutAndUpdateCheck() {
        signUp("13800370001", "1", "反馈用户");
        synchronized (StubServer.store()) { // 检查更新 tapped before the server has told the version
            // This first screen is only tapped and then dropped; the test needs the tap not to
            // throw.
            start(PublicMySetActivity.class, new Intent()).findViewById(R.id.rlUpdate).performClick();
        }
        PublicMySetActivity a = start(PublicMySetActivity.class, new Intent());
        TextView tvVionName = a.findViewById(R.id.tvVionName);
        // The version name is filled after a reply, so wait for it before comparing.
        waitFor(() -> tvVionName.getText().length() > 0);
        assertEquals("美聘V1.0", tvVionName.getText().toString());
        assertTrue(screen(a).startsWith("返回\n设置\n美聘V1.0\n"));

        a.findViewById(R.id.rlYj).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnConfirm).performClick();
        // Confirming with no text is refused with a toast.
        waitForToast("请输入意见内容");
        a.findViewById(R.id.rlYj).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtyj)).setText("希望多些夜班岗位");
        d.findViewById(R.id.btnConfirm).performClick();
        waitForToast("感谢您的反馈");
        synchronized (StubServer.store()) {
            // The newest feedback in the store must hold this text and the signed-in user's id.
            Store.Feedback f = StubServer.store().feedbacks.get(StubServer.store().feedbacks.size() - 1);
            assertEquals("希望多些夜班岗位", f.content);
            assertEquals(uid(), String.valueOf(f.userid));
        }

        a.findViewById(R.id.rlMyCon).performClick();
        // getNextStartedActivity is read right after the tap, so rating and about must start their
        // intents synchronously.
        assertEquals("market://details?id=com.velnotia", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rlAbout).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://m.recruit.example/aboutus.html", about.getStringExtra("url"));

        a.findViewById(R.id.rlUpdate).performClick();
        // With the served version equal to the app's, the check ends in this toast and no
        // download.
        waitForToast("已是最新版本，无需更新");

        // Raises the served version; a new screen is started to read it, and finally restores 1.0
        // for the other tests.
        setVersion("1.1");
        try {
            PublicMySetActivity b = start(PublicMySetActivity.class, new Intent());
            waitFor(() -> text(b.findViewById(R.id.tvVionName)).equals("美聘V1.1\n"));
            b.findViewById(R.id.rlUpdate).performClick();
            ShadowDownloadManager dm = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
            // Exactly one download request; its id is the one the app saved under refernece in the
            // downloadcomplete preferences, -1 when absent.
            assertEquals(1, dm.getRequestCount());
            assertTrue(shadowOf(dm.getRequest(app().getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1))).getUri().toString().endsWith("/apk/velnotia.apk"));
            List<Intent> sent = shadowApp().getBroadcastIntents();
            // The last broadcast sent is addressed to UpdataBroadcastReceiver by component.
            assertEquals(UpdataBroadcastReceiver.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
        } finally {
            setVersion("1.0");
        }
    }

    @Test
    public void phoneChangedThenLoginWithNewPhone() throws Exception {
        signUp("13800360001", "1", "换号用户");
        String id = uid();
        PublicMySetActivity set = start(PublicMySetActivity.class, new Intent());
        set.findViewById(R.id.rlEdtPhone).performClick();
        // Starts the activity that the settings tap asked for.
        EditPhoneActivity a = start(waitForStarted(set));
        assertEquals("13800360001", tv(a, R.id.tvPhone));
        EditText phone = a.findViewById(R.id.et_phone), code = a.findViewById(R.id.etCode);
        View submit = a.findViewById(R.id.btn_login);
        // Submit stays disabled until a code is typed.
        assertFalse(submit.isEnabled());
        phone.setText("13800360002");
        TextView get = a.findViewById(R.id.btn_get);
        get.performClick();
        get.performClick(); // a second tap before the countdown shows: still one countdown, a second a step
        waitForToast("验证码已发送");
        waitFor(() -> get.getText().toString().endsWith("秒"));
        Thread.sleep(400);
        // Idling after 400 ms runs the countdown step due by then; had the double tap started two
        // countdowns, the text would have dropped further than 59秒.
        ShadowLooper.idleMainLooper();
        assertEquals("59秒", get.getText().toString());
        String sms = smsCode("13800360002");

        code.setText(sms);
        // A full code enables submit, so the shorter code below is refused on submit rather than
        // by disabling the button.
        assertTrue(submit.isEnabled());
        code.setText(sms.substring(0, 5)); // a code shorter than six is refused
        submit.performClick();
        waitForToast("验证码输入错误");

        code.setText(sms);
        submit.performClick();
        waitForToast("手机号修改成功，请重新登录");
        synchronized (StubServer.store()) {
            // The store keeps the same user id with the new number.
            assertEquals("13800360002", StubServer.store().userById(id).mobile);
        }
        // The session token is cleared after the change, which forces the new login.
        assertEquals("", app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", ""));
        assertEquals(PublicLoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Logging in with the new number must give back the same user id, so the account was
        // changed and not a new one created.
        PublicLoginActivity login = start(PublicLoginActivity.class, new Intent());
        type(login, R.id.et_phone, "13800360002");
        login.findViewById(R.id.btn_get).performClick();
        waitForToast("验证码已发送");
        type(login, R.id.etCode, smsCode("13800360002"));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(TalentsMainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals(id, uid());
    }

    @Test
    public void logOutClearsSessionClosesMainAndOpensLogin() {
        signUp("13800380001", "1", "退出用户");
        // The main screen is started first so the test can see that logging out finishes it as
        // well as the settings screen.
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        PublicMySetActivity set = start(PublicMySetActivity.class, new Intent());
        set.findViewById(R.id.rlEnxt).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        // Every UserInfo preference is removed, not only the token.
        assertTrue(app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());
        waitForStartedOf(PublicLoginActivity.class);
        assertTrue(set.isFinishing());
    }
}
