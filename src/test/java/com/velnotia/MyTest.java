/*
 * Robolectric tests of the My tab for both roles and of the editors it opens: expected work, work
 * experience, training and shop photos. Each test registers a user, drives the screens with clicks
 * and the dialogs they show, then checks the text on screen and the records in the stub server's
 * store. Child screens are started for a result. open stores each child's request Intent in
 * requests, so that save and back can finish the child and pass its result code and Intent to the
 * parent through the shadow. Dates are chosen by turning the NumberPicker wheels of the latest
 * dialog.
 */
package com.velnotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J14, J15, J17, J18, J26, J28: the My tab of both roles and the résumé parts it opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyTest extends AppTest {

    @Test
    public void myTabShowsStoredValuesAndCountsForEachRole() {
        Map<String, String> t = signUp("13800007001", "1", "小美");
        JSONObject r = new JSONObject();
        r.put("company", "美丽坊");
        r.put("title", "发型师");
        r.put("begintime", "2015-01-01");
        // One body is reused, so the second work entry differs only in its company. The training
        // entry carries the work fields plus a school.
        call(t, "worked/add", r);
        r.put("company", "丽人坊");
        call(t, "worked/add", r);
        r.put("schoolname", "美业学院");
        call(t, "trained/add", r);
        // The centre reply provides workstatename and integrity, so the expected text does not fix
        // their values.
        Map<?, ?> center = (Map<?, ?>) call(t, "talent/center", new JSONObject());
        View my = myTab(start(TalentsMainActivity.class, new Intent()));
        // Waiting on the work count, shown as 2, means the tab has loaded the centre reply.
        waitFor(() -> tv(my, R.id.tvgzjl).equals("2个"));
        // The company of the second entry is the one shown, and fields the user never filled read
        // 未填写.
        assertEquals("小美|丽人坊|" + center.get("workstatename") + "|资料完整度" + center.get("integrity") + "%|未填写|1个|未填写",
                tvs(my, R.id.txt_name, R.id.txt_gsname, R.id.txt_positionstate, R.id.txt_data_intact, R.id.tvqwgz, R.id.tvpxjl, R.id.tvgzzw));
        my.findViewById(R.id.txt_data_intact).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // Tapping the completeness line opens a hint dialog that repeats its label.
        assertTrue(hint.isShowing() && text(hint.getWindow().getDecorView()).contains("资料完整度"));

        Map<String, String> boss = signUp("13800007002", "2", "王老板");
        addPosition(boss);
        r = new JSONObject();
        // The photo URL points at the stub server on PORT.
        r.put("photo", "http://127.0.0.1:" + PORT + "/img/shop1.jpg");
        call(boss, "environment/add", r);
        View bm = myTab(start(TalentsMainActivity.class, new Intent()));
        waitFor(() -> tv(bm, R.id.tvgzjl).equals("1张"));
        // For a boss the same views carry other titles. The work-experience row counts photos, and
        // the training row counts posted positions.
        assertEquals("王老板|店长|王老板的公司|工作环境|发布职位|1个|关注人才|未填写", tvs(bm, R.id.txt_name, R.id.txt_position,
                R.id.txt_gsname, R.id.tvGzjlTitle, R.id.tvPxjlTitle, R.id.tvpxjl, R.id.tvGzrcTitle, R.id.tvgzzw));
        // Rows only a talent uses are hidden for a boss.
        for (int id : new int[]{R.id.rl_wishwork, R.id.txt_positionstate, R.id.txt_data_intact}) {
            assertEquals(View.GONE, bm.findViewById(id).getVisibility());
        }
    }

    @Test
    public void talentSavesExpectedWorkAndThePromptNoLongerOpens() {
        int uid = Integer.parseInt(id(signUp("13800007003", "1", "小丽")));
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        // The prompt opens first because no expected work is stored yet.
        waitForStartedOf(YinDActivity.class);
        View my = myTab(main);
        my.findViewById(R.id.rl_wishwork).performClick();
        TalentsWishWorkActivity wish = open(main);
        assertEquals("小丽", tv(wish, R.id.txt_name));
        wish.findViewById(R.id.rl_wish_name).performClick();
        // Each row opens an input screen for a result. pick takes that screen's type and the
        // action to perform on it.
        pick(wish, (InputWishNameActivity p) -> clickItem(p.findViewById(R.id.listViewSub), 0));
        wish.findViewById(R.id.rl_wish_money).performClick();
        pick(wish, (InputWishMoneyActivity p) -> enter(p, "6000"));
        wish.findViewById(R.id.rl_wish_address).performClick();
        pick(wish, (InputWishAddressActivity p) -> clickItem(p.findViewById(R.id.listViewThree), 0));
        assertEquals("6000/月", tv(wish, R.id.tv_wish_money));
        wish.findViewById(R.id.btnSave).performClick();
        // Saving closes the screen; the store then holds salary 6000 and the title shown on the
        // form.
        waitFor(wish::isFinishing);
        synchronized (StubServer.store()) {
            Store.ExpectWork e = StubServer.store().expectWorks.get(uid);
            assertEquals("6000", e.salary);
            assertEquals(tv(wish, R.id.tv_wish_name), e.title);
        }
        // Passing the result back refreshes the tab's expected-work row to 已填写.
        back(main, wish);
        waitFor(() -> tv(my, R.id.tvqwgz).equals("已填写"));

        while (nextStartedName() != null) ;
        start(TalentsMainActivity.class, new Intent());
        // For 1.5 seconds of wall time the main thread is idled again and again, and after each
        // idle no prompt may have started.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            assertNotEquals(YinDActivity.class.getName(), nextStartedName());
        }
    }

    @Test
    public void talentAddsEditsAndDeletesWorkExperience() {
        int uid = Integer.parseInt(id(signUp("13800007004", "1", "小红")));
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        View my = myTab(main);
        my.findViewById(R.id.rl_workexperience).performClick();
        TalentsWorkExpOneActivity list = open(main);
        ListView lv = list.findViewById(R.id.lv_workexperience);
        // Two entries go through the same editor flow with the same position and dates.
        for (String company : new String[]{"美丽坊", "丽人坊"}) {
            list.findViewById(R.id.btnAdd).performClick();
            TalentsEditExpeicenceActivity ed = open(list);
            ed.findViewById(R.id.rl_company_name).performClick();
            pick(ed, (InputCompanyNameActivity p) -> enter(p, company));
            ed.findViewById(R.id.rl_position_name).performClick();
            pick(ed, (InputPositionNameActivity p) -> enter(p, "发型师"));
            ed.findViewById(R.id.rl_duringtime).performClick();
            pick(ed, (InputTimeChooseActivity p) -> times(p, 2015, 3, 1, 2016, 5, 1));
            // The time picker returns the range as one string, and the editor shows it as is.
            assertEquals("2015年03月01日-2016年05月01日", tv(ed, R.id.txt_duringtime));
            save(list, ed, R.id.btnSave);
        }
        waitFor(() -> lv.getAdapter().getCount() == 2);

        // Row 0 is loaded into the editor from the server before its company is changed.
        clickItem(lv, 0);
        TalentsEditExpeicenceActivity ed = open(list);
        waitFor(() -> tv(ed, R.id.txt_company_name).equals("美丽坊"));
        ed.findViewById(R.id.rl_company_name).performClick();
        pick(ed, (InputCompanyNameActivity p) -> enter(p, "新丽坊"));
        save(list, ed, R.id.btnSave);
        clickItem(lv, 1);
        TalentsEditExpeicenceActivity del = open(list);
        // Delete closes the editor as well, so save covers it too.
        save(list, del, R.id.btn_delete);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        synchronized (StubServer.store()) {
            List<String> left = new ArrayList<>();
            for (Store.Worked w : StubServer.store().workeds.values()) {
                if (w.memid == uid) left.add(w.company + " " + w.begintime + " " + w.endtime);
            }
            // The store keeps dates as year-month-day. Only the edited entry remains, with its new
            // company.
            assertEquals("[新丽坊 2015-03-01 2016-05-01]", left.toString());
        }
        back(main, list);
        waitFor(() -> tv(my, R.id.tvgzjl).equals("1个"));
    }

    @Test
    public void talentAddsEditsAndDeletesTraining() {
        int uid = Integer.parseInt(id(signUp("13800007005", "1", "小兰")));
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        View my = myTab(main);
        for (int i = 0; i < 2; i++) {
            // The first pass has no list to choose from (-1). In the second, entry 1 is the last
            // one, after the single saved training, so it adds a new one.
            TalentsLearningAddActivity f = training(main, my, i == 0 ? -1 : 1);
            // Month 3 gives a start of 2014-03-01, before the fixed end of 2014-09-01.
            fillTraining(f, "美业学院" + i, 3);
            save(main, f, R.id.btnSave);
        }
        TalentsLearningAddActivity f = training(main, my, 0);
        waitFor(() -> tv(f, R.id.txt_school).equals("美业学院0"));
        // Level choice 1 shows as 中级 and is stored as education 2, as the store check below
        // confirms.
        assertEquals("中级", tv(f, R.id.txt_fill));
        type(f, R.id.tvZy, "美甲");
        f.findViewById(R.id.rl_end_time).performClick();
        // Only the end date changes, to 2020-06-01; the start stays at 2014-03-01.
        pickDate(2020, 6, 1);
        save(main, f, R.id.btnSave);
        TalentsLearningAddActivity d = training(main, my, 1);
        waitFor(() -> tv(d, R.id.txt_school).equals("美业学院1"));
        save(main, d, R.id.btn_delete);
        synchronized (StubServer.store()) {
            List<String> left = new ArrayList<>();
            for (Store.Trained t : StubServer.store().traineds.values()) {
                if (t.memid == uid) left.add(t.schoolname + " " + t.positionclass + " " + t.education + " " + t.begindate + " " + t.enddate);
            }
            assertEquals("[美业学院0 美甲 2 2014-03-01 2020-06-01]", left.toString());
        }
        waitFor(() -> tv(my, R.id.tvpxjl).equals("1个"));
    }

    @Test
    public void startMustBeBeforeEnd() {
        signUp("13800007006", "1", "小青");
        InputTimeChooseActivity p = start(InputTimeChooseActivity.class, new Intent());
        // A start after the end is refused with a toast, and the picker stays open.
        times(p, 2016, 5, 1, 2015, 3, 1);
        waitForToast("开始时间必须小于结束时间");
        assertFalse(p.isFinishing());
        times(p, 2016, 5, 1, 2020, 3, 1); // a date after 2017 can be picked
        assertEquals("2016年05月01日-2020年03月01日", shadowOf(p).getResultIntent().getStringExtra("date"));

        TalentsLearningAddActivity f = start(TalentsLearningAddActivity.class, new Intent());
        // Month 9 makes the start equal to the end of 2014-09-01. The form refuses that too, so
        // the rule is strictly before.
        fillTraining(f, "美业学院", 9);
        f.findViewById(R.id.btnSave).performClick();
        waitForToast("培训开始时间必须小于培训结束时间");
        assertFalse(f.isFinishing());
    }

    @Test
    public void bossAddsAndDeletesEnvironmentPhotosShownInTheJobCarousel() throws Exception {
        Map<String, String> boss = signUp("13800007007", "2", "李老板");
        String positionId = addPosition(boss);
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        View my = myTab(main);
        my.findViewById(R.id.rl_workexperience).performClick();
        BossEnveronmentActivity env = open(main);
        AdapterView<?> grid = env.findViewById(R.id.gv_environment);
        for (int n = 1; n <= 2; n++) {
            // Choice 1 of the add dialog opens the album. Its result is supplied here as a temp
            // file URI.
            pickInDialog(env, R.id.btnAdd, 1);
            Intent album = waitForStarted(env);
            File photo = File.createTempFile("shop", ".jpg");
            // Byte n differs on each pass, so the two uploads are different files.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) n, (byte) 0xFF, (byte) 0xD9});
            shadowOf(env).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int count = n;
            waitFor(() -> grid.getAdapter().getCount() == count);
        }
        clickItem(grid, 0);
        // Item 1 of the dialog shown for a photo deletes it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        synchronized (StubServer.store()) {
            List<String> photos = new ArrayList<>();
            for (Store.Environment e : StubServer.store().environments.values()) {
                // Photos are matched to the boss by merid. The file name after the last slash must
                // be among the images the server stored.
                if (e.merid == Integer.parseInt(id(boss))) photos.add(e.photo.substring(e.photo.lastIndexOf('/') + 1));
            }
            assertEquals(1, photos.size());
            assertNotNull(StubServer.store().images.get(photos.get(0)));
        }
        back(main, env);
        waitFor(() -> tv(my, R.id.tvgzjl).equals("1张"));

        // The detail screen of the boss's position shows the one remaining photo as the carousel's
        // only page.
        Intent detail = new Intent(app(), FindBossDetailActivity.class);
        detail.putExtra("id", positionId);
        FindBossDetailActivity d = start(FindBossDetailActivity.class, detail);
        ViewPager pager = d.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the My tab of the main screen and waits for the centre to load. */
    static View myTab(TalentsMainActivity main) {
        main.findViewById(R.id.rb_mine).performClick();
        // Runs the tab switch on the main thread, then waits until the centre reply fills in the
        // name.
        ShadowLooper.idleMainLooper();
        View my = main.findViewById(R.id.ll_container);
        waitFor(() -> !tv(my, R.id.txt_name).isEmpty());
        return my;
    }

    /** Opens the training row; which: the entry of the list shown to pick (the last adds), -1 when none is shown yet. */
    static TalentsLearningAddActivity training(TalentsMainActivity main, View my, int which) {
        // The dialog that existed before the click is remembered, so the wait can tell the new
        // list dialog from an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        my.findViewById(R.id.rl_learningexperience).performClick();
        TalentsLearningAddActivity f = open(main);
        if (which >= 0) {
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        }
        return f;
    }

    /** School, specialty 美发, level 中级, from the 1st of month to 2014-09-01. */
    static void fillTraining(TalentsLearningAddActivity f, String school, int month) {
        type(f, R.id.txt_school, school);
        type(f, R.id.tvZy, "美发");
        // Choice 1 of the education dialog is the level shown as 中级.
        pickInDialog(f, R.id.rl_education, 1);
        f.findViewById(R.id.rl_learn_time).performClick();
        pickDate(2014, month, 1);
        f.findViewById(R.id.rl_end_time).performClick();
        pickDate(2014, 9, 1);
    }

    static String addPosition(Map<String, String> boss) {
        JSONObject p = new JSONObject();
        synchronized (StubServer.store()) {
            // Takes the store's last position class and first city, read while holding its
            // monitor.
            p.put("positionclass", StubServer.store().positionClasses.get(StubServer.store().positionClasses.size() - 1).id);
            p.put("cityid", StubServer.store().cities.get(0).id);
        }
        p.put("salarymin", 3000);
        p.put("salarymax", 5000);
        Map<?, ?> data = (Map<?, ?>) call(boss, "position/add", p);
        // Ids can come back as numbers with a fraction, so every ".0" is removed; 10.0 becomes 10.
        return String.valueOf(data.get("id")).replace(".0", "");
    }

    /**
     * Maps each child started through open to its request Intent, so back can return the result
     * under that request. The map is static and entries are only added, so it keeps growing across
     * tests.
     */
    static final Map<Activity, Intent> requests = new HashMap<>();

    /** Starts the screen the caller just opened for a result. */
    static <T extends Activity> T open(Activity caller) {
        Intent req = waitForStarted(caller);
        T child = start(req);
        requests.put(child, req);
        return child;
    }

    /** Clicks save/delete on an editor, waits for it to close and hands its result to the screen that opened it. */
    static void save(Activity caller, Activity editor, int button) {
        editor.findViewById(button).performClick();
        // Waits until the editor has finished itself after the click, before its result is read.
        waitFor(editor::isFinishing);
        back(caller, editor);
    }

    static void back(Activity caller, Activity child) {
        // Finishes the child, delivers its result code and Intent to the caller under the recorded
        // request, then idles so the caller handles it.
        child.finish();
        shadowOf(caller).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static void times(InputTimeChooseActivity p, int y1, int m1, int d1, int y2, int m2, int d2) {
        p.findViewById(R.id.beginEt).performClick();
        pickDate(y1, m1, d1);
        p.findViewById(R.id.endEt).performClick();
        pickDate(y2, m2, d2);
        // The back button confirms the range, and this is where start and end are compared.
        p.findViewById(R.id.back).performClick();
    }

    /** Turns the TimeSelector's year, month and day wheels and confirms. */
    static void pickDate(int... ymd) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), wheels);
        // The first three pickers found in view order are taken as year, month and day.
        for (int i = 0; i < 3; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(ymd[i]);
            // setValue does not notify the listener, so the change is reported by hand with the
            // old and new values.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, ymd[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void collectPickers(View v, List<NumberPicker> out) {
        // Depth-first walk of the tree; the children of a NumberPicker are not searched.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectPickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String nextStartedName() {
        // Removes one started-activity record and returns its class name, or null when none are
        // left.
        Intent i = shadowApp().getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Calls the server as the user, as the app does (userid, usertype, token); returns the reply's data. */
    static Object call(Map<String, String> user, String path, JSONObject r) {
        // The raw view lets usertype be read as whatever type it really holds; a number like 1.0
        // becomes 1.
        Map<?, ?> raw = user;
        r.put("userid", id(user));
        r.put("usertype", String.valueOf(raw.get("usertype")).replace(".0", ""));
        // Returns only the data field of the reply.
        return post(path, r, user.get("token")).get("data");
    }

    static String tvs(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        // Joins the texts in id order with "|", with none before the first.
        for (int id : ids) sb.append(sb.length() > 0 ? "|" : "").append(tv(root, id));
        return sb.toString();
    }
}
