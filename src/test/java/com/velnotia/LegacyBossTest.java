/*
 * Drives the boss-side screens end to end under Robolectric against the in-process stub server.
 * Each test fills forms through the same clicks and pickers a user would use, saves, and then
 * checks two things: the store's records, and a freshly opened screen that reads them back. The
 * store is locked with synchronized on its own object around seeding and around the field checks.
 * The static helpers build a bare host page for a fragment, reduce a one-field picker to one call,
 * and collect a user's company photos from the store.
 */
package com.velnotia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnotia.activity.*;
import com.velnotia.common.AppConfig;
import com.velnotia.fragment.*;
import com.velnotia.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43 the v1 boss screens (boss info, company info with photos, labels, positions); J44 BossMainActivity, the notices and the other screens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBossTest extends AppTest {

    /** A page showing the fragment (BossDateFragment and RecruitmentFragment have no host in the tree). */
    private static FragmentActivity host(Fragment f) {
        // setup() takes a bare FragmentActivity through create, start and resume, giving the
        // fragment a live page to attach to.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Adding the fragment into android.R.id.content lets ids inside the fragment resolve
        // through the host activity's findViewById.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // The commit is only queued. Running the pending transactions here attaches the fragment
        // and builds its view before host() returns, so rows can be looked up right away.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    /** A one-line text picker: type, then 返回. */
    private static void typeIn(Activity caller, int row, String s) {
        // The row click starts the picker, and the lambda passed to pick enters the text on that
        // picker.
        click(caller, row);
        pick(caller, p -> enter(p, s));
    }

    private static List<String> photos(Store.User u) {
        // Keeps each environment row whose merid is the user's id and returns its photo URL. A
        // user with no photos gives an empty list, and the order is whatever the store map yields.
        return StubServer.store().environments.values().stream().filter(e -> e.merid == u.id).map(e -> e.photo).collect(Collectors.toList());
    }

    @Test
    public void j43BossInfoCompanyWithPhotosAndLabelsAreSavedAndReadBack() {
        Store.User u = v1User(2, "13800000431");
        // Waiting for the completion prompt makes sure the fragment has loaded the empty profile
        // before its rows are clicked.
        FragmentActivity host = host(new BossDateFragment());
        waitFor(() -> screen(host).contains("请完善公司信息"));
        click(host, R.id.bossInformationLin);
        BasicsActivity b = start(waitForStarted(host));
        // The avatar upload is confirmed before the name is typed and the form saved.
        addPhoto(b, b.findViewById(R.id.photoImgView));
        waitForToast("上传成功,请点击保存");
        typeIn(b, R.id.geniusNameLin, "李老板");
        save(b, R.id.saveBtn, "保存成功");

        click(host, R.id.companyInformationLin);
        CompanyInformationActivity c = start(waitForStarted(host));
        FlowLayout photos = (FlowLayout) c.findViewById(R.id.imageflowlayout);
        // The tile tagged -1 is the add-photo tile. Each upload adds one photo beside it, so two
        // uploads take the grid from 1 to 2 to 3 children.
        addPhoto(c, photos.findViewWithTag(-1));
        waitFor(() -> photos.getChildCount() == 2);
        addPhoto(c, photos.findViewWithTag(-1));
        waitFor(() -> photos.getChildCount() == 3);
        typeIn(c, R.id.synopsisLin, "丽人");
        typeIn(c, R.id.youPostLin, "店长");
        click(c, R.id.scaleLin);
        // The scale picker offers fixed buttons. threeText is stored as firmsize 2 and shown back
        // as the 100-499 range, as the later checks confirm.
        pick(c, p -> click(p, R.id.threeText));
        typeIn(c, R.id.officialWebsiteLin, "hr@liren.example");
        typeIn(c, R.id.fullNameLin, "丽人美发有限公司");
        click(c, R.id.addressLin);
        pick(c, p -> { type(p, R.id.paEdit, "南山区科技园"); click(p, R.id.abbreviationBack); });
        saveOffline(c, R.id.companyInfoBtn);
        save(c, R.id.companyInfoBtn, "保存成功");

        click(host, R.id.lableRa);
        LabelActivity l = start(waitForStarted(host));
        FlowLayout labels = (FlowLayout) l.findViewById(R.id.id_flowlayout);
        // Children 1 and 2 are the two labels later stored comma-joined in child order.
        labels.getChildAt(1).performClick();
        labels.getChildAt(2).performClick();
        saveThenClose(l, R.id.btnSave, "保存成功");

        // Reading the user's fields while holding the store's monitor keeps the checks from
        // interleaving with other code that locks the store.
        synchronized (StubServer.store()) {
            assertEquals("李老板", u.name);
            assertTrue(u.photo.startsWith("http://upload-bucket.example/img/upload/"));
            // The six company fields are joined with | so one assertion shows every mismatch at
            // once; firmsize 2 is what the third scale button saves.
            assertEquals("丽人美发有限公司|丽人|店长|2|hr@liren.example|南山区科技园",
                    u.company + "|" + u.shortname + "|" + u.title + "|" + u.firmsize + "|" + u.email + "|" + u.address);
            assertEquals("五险一金,包食宿", u.labelText);
            List<String> envs = photos(u);
            assertEquals(2, envs.size());
            // Each stored photo URL, with its CDN prefix stripped, must be a key in the store's
            // images, so both uploads reached the image store and not only the photo list.
            for (String p : envs) assertTrue(StubServer.store().images.containsKey(p.replace("http://photos.cdn.example/img/", "")));
        }
        // A new fragment instance reloads what it shows, so these summary lines prove the saved
        // data is read back.
        FragmentActivity again = host(new BossDateFragment());
        waitFor(() -> screen(again).contains("个人信息\n已完善\n公司信息\n已完善\n公司标签\n五险一金\n包食宿"));
        click(again, R.id.companyInformationLin);
        CompanyInformationActivity c2 = start(waitForStarted(again));
        // Three children are the two saved photos plus the add tile, rebuilt from the server.
        waitFor(() -> ((FlowLayout) c2.findViewById(R.id.imageflowlayout)).getChildCount() == 3);
        assertTrue(screen(c2).contains("公司简称\n丽人\n你的职位\n店长\n公司规模\n100-499人\n公司邮箱\nhr@liren.example\n公司全称\n丽人美发有限公司\n公司地址\n南山区科技园"));
        saveOffline(c2, R.id.companyInfoBtn);
        click(again, R.id.bossInformationLin);
        assertTrue(screen(start(waitForStarted(again))).contains("李老板"));

        // A LabelActivity started on its own must preselect the saved labels. Waiting for child 1
        // to be selected shows the load finished before the next click.
        LabelActivity l2 = start(new Intent(app(), LabelActivity.class));
        FlowLayout labels2 = (FlowLayout) l2.findViewById(R.id.id_flowlayout);
        waitFor(() -> labels2.getChildAt(1).isSelected());
        // Adding child 3 to the two restored labels makes the stored text grow to three entries,
        // in child order.
        labels2.getChildAt(3).performClick();
        saveThenClose(l2, R.id.btnSave, "保存成功");
        synchronized (StubServer.store()) {
            assertEquals("五险一金,包食宿,带薪年假", u.labelText);
        }
    }

    @Test
    public void j43PositionIsPostedThenEdited() {
        Store.User u = v1User(2, "13800000432");
        FragmentActivity host = host(new RecruitmentFragment());
        click(host, R.id.btnAddPosition);
        EditorshipActivity e = start(waitForStarted(host));
        click(e, R.id.bossPositionTypeLin);
        // The type picker opens a subtype picker; picking the subtype inside it returns both to
        // the editor with the type set.
        pick(e, t -> {
            item(t, R.id.positionTypeListView, "美发");
            pick(t, sub -> item(sub, R.id.positionSubTypeListView, "发型师"));
        });
        click(e, R.id.bossPayLin);
        // The pay picker takes a range, which is stored as salarymin 5000 and salarymax 8000.
        pick(e, p -> { type(p, R.id.payStartEdit, "5000"); type(p, R.id.payEndEdit, "8000"); click(p, R.id.bossPayBack); });
        click(e, R.id.experienceLin);
        // The experience entry is matched by the same AppConfig text the app shows, so entry 2 is
        // stored as experience 2.
        pick(e, p -> item(p, R.id.listView, AppConfig.GetExperienceText(2)));
        click(e, R.id.position_education_lin);
        pick(e, p -> click(p, R.id.dazhuanLin));
        click(e, R.id.forType_lin);
        pick(e, p -> click(p, R.id.part_time_lin));
        click(e, R.id.WorkCityLin);
        pick(e, prov -> {
            item(prov, R.id.workProvinceListView, "广东省");
            pick(prov, city -> item(city, R.id.workCityListView, "深圳市"));
        });
        typeIn(e, R.id.statementLin, "剪发烫染");
        saveOffline(e, R.id.issueBtn);
        save(e, R.id.issueBtn, "保存成功");
        // A successful post closes the editor.
        assertTrue(e.isFinishing());

        Store.Position pos;
        synchronized (StubServer.store()) {
            // Takes the first position whose merid is this user's id.
            pos = StubServer.store().positions.values().stream().filter(x -> x.merid == u.id).findFirst().get();
            // The title is built from the picked subtype, city id 440300 comes from the city pick,
            // and working mode 1 from the part-time button. Education is compared through
            // AppConfig so the check follows its mapping.
            assertEquals("101|招聘发型师|5000-8000|2|" + AppConfig.GetEducation("大专") + "|1|440300|剪发烫染",
                    pos.positionclass + "|" + pos.title + "|" + pos.salarymin + "-" + pos.salarymax + "|" + pos.experience
                            + "|" + pos.education + "|" + pos.workingmode + "|" + pos.cityid + "|" + pos.description);
        }
        FragmentActivity list = host(new RecruitmentFragment());
        // Tapping the listed title opens the same editor in edit mode, filled from the server.
        item(list, R.id.merchantPositionListView, "招聘发型师");
        EditorshipActivity edit = start(waitForStarted(list));
        waitFor(() -> screen(edit).contains("修改职位\n职位类型\n发型师\n职位名称\n招聘发型师\n每月薪资\n5000 至 8000"));
        waitFor(() -> screen(edit).contains("工作城市\n深圳市\n岗位职责\n剪发烫染"));
        typeIn(edit, R.id.bossPositionNameLin, "高级发型师");
        saveOffline(edit, R.id.issueBtn);
        save(edit, R.id.issueBtn, "保存成功");
        assertTrue(edit.isFinishing());
        synchronized (StubServer.store()) {
            // pos is the object held in the store, so its title changes in place. cityid keeping
            // the loaded city shows the edit leaves untouched fields as they were.
            assertEquals("高级发型师", pos.title);
            assertEquals(440300, pos.cityid);
        }
        FragmentActivity after = host(new RecruitmentFragment());
        // A fresh list shows the new title, with the pay range formatted from the stored min and
        // max.
        waitFor(() -> screen(after).contains("高级发型师\n5000元 至 8000元"));
    }

    @Test
    public void j43PositionTypeIsRequiredAndPhotosStopAtFour() {
        Store.User u = v1User(2, "13800000433");
        // An empty editor is started directly: saving without a type must stop at the first check
        // and keep the page open.
        EditorshipActivity e = start(EditorshipActivity.class, new Intent());
        click(e, R.id.issueBtn);
        assertEquals("请选择职位类型，不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());

        synchronized (StubServer.store()) {
            // Four photos are seeded straight into the store, each with a fresh id from
            // environmentSeq, to reach the limit without uploads.
            for (int i = 1; i <= 4; i++) {
                Store.Environment env = new Store.Environment();
                env.id = StubServer.store().environmentSeq.incrementAndGet();
                env.merid = u.id;
                env.photo = "http://photos.cdn.example/img/" + i + ".jpg";
                StubServer.store().environments.put(env.id, env);
            }
            // The refused save left no position behind for this user.
            assertTrue(StubServer.store().positions.values().stream().noneMatch(x -> x.merid == u.id));
        }
        CompanyInformationActivity c = start(CompanyInformationActivity.class, new Intent());
        FlowLayout photos = (FlowLayout) c.findViewById(R.id.imageflowlayout);
        // Five children are the four seeded photos plus the add tile.
        waitFor(() -> photos.getChildCount() == 5);
        // With four photos, the add tile refuses at once with the limit toast.
        photos.findViewWithTag(-1).performClick();
        assertEquals("目前最多只能上传4张图片", ShadowToast.getTextOfLatestToast());

        // Tapping a photo opens a popup whose delete button removes it. The grid then drops to
        // four children and the store keeps three photos.
        photos.getChildAt(0).performClick();
        shadowApp().getLatestPopupWindow().getContentView().findViewById(R.id.delPicture).performClick();
        waitForToast("删除成功");
        waitFor(() -> photos.getChildCount() == 4);
        synchronized (StubServer.store()) {
            assertEquals(3, photos(u).size());
        }
    }

    @Test
    public void j44BossMainOpensEachTabAndTheNoticesListWhatTheServerHolds() {
        // signUp returns the new account's fields; its id becomes the merid of the position seeded
        // below.
        Map<String, String> boss = signUp("13800000441", "2", "赵老板");
        BossMainActivity m = start(BossMainActivity.class, new Intent());
        // tabs and shown are parallel arrays: each tab button must put the matching fragment class
        // into ll_container.
        int[] tabs = {R.id.rb_find, R.id.rb_near, R.id.rb_talk, R.id.rb_mine};
        Class<?>[] shown = {BossFindFragment.class, BossNearFragment.class, BossTalkFragment.class, BossMyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(m, tabs[i]);
            // Idling the main looper lets the tab's fragment transaction run before the container
            // is queried.
            ShadowLooper.idleMainLooper();
            // The tabs use the platform FragmentManager, not the support one that host() uses.
            android.app.Fragment f = m.getFragmentManager().findFragmentById(R.id.ll_container);
            assertEquals(shown[i], f.getClass());
            // isShown also requires every parent to be visible, so a hidden tab fails even when it
            // holds the right fragment.
            assertTrue(f.getView().isShown());
        }

        int bossId = Integer.parseInt(id(boss));
        Store.User talent;
        Store.Position p = new Store.Position();
        synchronized (StubServer.store()) {
            Store s = StubServer.store();
            talent = s.newUser(1, "13800000442");
            p.id = s.positionSeq.incrementAndGet();
            p.merid = bossId;
            p.title = "洗头工";
            s.positions.put(p.id, p);
            // A follow is stored under the key talent id, colon, position id, mapped to the time
            // it happened; the notice list is built from these entries.
            s.focusPositions.put(talent.id + ":" + p.id, System.currentTimeMillis());
        }
        BossNoticeActivity n = start(BossNoticeActivity.class, new Intent());
        item(n, R.id.lv_notice, "洗头工");
        // Tapping the notice opens the follower's page, with their id passed as a string extra.
        assertEquals(String.valueOf(talent.id), waitForStarted(n).getStringExtra("id"));
        Store.User second;
        synchronized (StubServer.store()) {
            second = StubServer.store().newUser(1, "13800000444");
            // The second follower is added after the list has loaded, so only a refresh can show
            // it.
            StubServer.store().focusPositions.put(second.id + ":" + p.id, System.currentTimeMillis());
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) n.findViewById(R.id.swipeLayout);
        // setRefreshing(true) does not call the listener, so the listener is read out of the
        // layout by reflection and called directly, as a pull gesture would.
        swipe.setRefreshing(true); // the user pulls the list down
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        ListView notices = (ListView) n.findViewById(R.id.lv_notice);
        // Two rows and the spinner turned off show that the refresh reloaded the list and ended
        // itself.
        waitFor(() -> notices.getAdapter().getCount() == 2);
        assertFalse(swipe.isRefreshing());
        // Row 0 belongs to the newer follower, so the list puts the latest follow first.
        clickItem(notices, 0);
        assertEquals(String.valueOf(second.id), waitForStarted(n).getStringExtra("id"));

        BossMyCareTalentsActivity care = start(BossMyCareTalentsActivity.class, new Intent());
        clickItem((ListView) care.findViewById(R.id.lv_talent), 1);
        assertEquals("164444", waitForStarted(care).getStringExtra("id")); // 李四's 编号

        // The boss's id is passed as a string extra so the page lists that boss's positions.
        BossNoticeTwoActivity n2 = start(BossNoticeTwoActivity.class, new Intent().putExtra("id", String.valueOf(bossId)));
        item(n2, R.id.lv_notice_position_for_talents, "洗头工");
        assertEquals(FindBossDetailActivity.class.getName(), waitForStarted(n2).getComponent().getClassName());
    }

    @Test
    public void j44FindTabsFilterAndTheGeniusListRefreshesInPlace() {
        v1User(2, "13800000444");
        BossMainActivity m = start(BossMainActivity.class, new Intent());
        // The all-positions button opens a popup list; picking row 2 must set the filter text and
        // close the popup.
        click(m, R.id.all_position);
        PopupWindow pop = shadowApp().getLatestPopupWindow();
        clickItem((ListView) pop.getContentView().findViewById(R.id.lv1), 2);
        assertEquals("美发发型类", tv(m, R.id.positionTxt));
        assertFalse(pop.isShowing());

        BossFindGeniusActivity g = start(BossFindGeniusActivity.class, new Intent());
        ListView list = g.findViewById(R.id.techan_xListView);
        // The row count before the refresh is the baseline: the refresh must replace the rows, not
        // append a second copy.
        int rows = list.getAdapter().getCount();
        g.onRefresh(); // the list pulled down
        // Idling two seconds of main-looper time lets posts the refresh delays run before the
        // count is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void j44PositionClassesOpenTheirSubclassesAndTheAvatarComesFromTheAlbum() {
        GeniusExpectworkTypeActivity types = start(GeniusExpectworkTypeActivity.class, new Intent());
        // Tapping a class must refill the same list with that class's subclasses, in the order
        // shown.
        item(types, R.id.positionClassListView, "美发");
        waitFor(() -> text(types.findViewById(R.id.positionClassListView)).contains("发型师\n美发助理\n洗护师"));

        NearbytalentsDataActivity host = start(NearbytalentsDataActivity.class, new Intent());
        click(host, R.id.NTDImgView);
        // Item 0 of the avatar dialog starts the album picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = waitForStarted(host);
        // Clearing earlier toasts lets the count below show that handling the album result
        // produces exactly one toast.
        ShadowToast.reset();
        // The picked image comes back as a content URI in the result's data, as an album pick
        // returns it.
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitFor(() -> ShadowToast.shownToastCount() == 1);
    }

    @Test
    public void everyOtherScreenOpensWithItsCallersExtras() {
        v1User(2, "13800000443");
        BossBasicInformationActivity info = start(BossBasicInformationActivity.class, new Intent());
        // Typing the company name and then reopening its row must hand the typed value to the
        // editor as its starting text.
        typeIn(info, R.id.rl_company_all_name, "丽人美发");
        click(info, R.id.rl_company_all_name);
        assertEquals("丽人美发", tv(start(waitForStarted(info)), R.id.companyNameEdit));
        // Each row is a screen class followed by key, value pairs of string extras for the screen
        // to read when it opens.
        Object[][] screens = {
                {AboutActivity.class}, {AddressEditActivity.class}, {BasicsNamActivity.class}, {EditPositionActivity.class},
                {NearbyWorkActivity.class}, {YouPostActivity.class}, {WorkTimeActivity.class},
                {NearbyTalentsActivity.class}, {GeniusPositionNameActivity.class}, {GeniusExpectworkTypeActivity.class},
                {GeniusWorkPlaceExpectActivity.class}, {BossFindGeniusActivity.class},
                {BossMyBasicInfoActivity.class}, {BossBasicInformationActivity.class}, {BossMyCareTalentsActivity.class},
                {BossMyPostPositionTwoActivity.class}, {BossMyPostThreeAddActivity.class},
                {TalentsMyBasicInfoActivity.class}, {TalentsEditLearningActivity.class},
                {OrInputNameActivity.class, "name", "李四", "textIntent", "姓名"},
                {OrInputCompanyNameActivity.class, "companyName", "丽人"}, {OrInputCompanyAddressActivity.class, "companyAddress", "南山"},
                {OrInputGenderActivity.class}, {OrInputCompanyPositionActivity.class}, {OrInputCompanyNumActivity.class},
                {OrInputCompanyLightActivity.class}, {OrInputMoneyActivity.class}, {OrInputYearActivity.class},
                {OrInputPositionNameActivity.class}, {OrInputEducationActivity.class}, {OrInputCityActivity.class},
                {OrInputPositionDescriptionActivity.class, "ms", "剪发"},
                {InputGenderActivity.class}, {InputAgeActivity.class, "age", "25", "textIntent", "年龄"},
                {InputWorkYearActivity.class, "workyear", "3", "textIntent", "工作年限"}, {InputPositionStateActivity.class},
                {InputWorkApartmentActivity.class, "name", "技术部"}, {InputPositionDescriptionActivity.class, "name", "剪发"},
                {InputSchoolNameActivity.class}, {InputSchoolMajorActivity.class}, {InputLearningEducationActivity.class},
                {ScaleEditActivity.class}, {SelectEducationActivity.class}, {ForTypeActivity.class},
                {PositionAbbreviationActivity.class, "address", "南山区"}, {WorkProvinceActivity.class},
                {WorkCityActivity.class, "provinceId", "440000"}, {StatementActivity.class, "workduty", "剪发"},
                {WorkPositionNameActivity.class, "workPositionName", "店长"}, {CompanyNameActivity.class, "company", "丽人"},
                {CompanyShortNameActivity.class, "shortname", "丽人"}, {CompanyEmailActivity.class, "email", "a@b.example"},
                {BossPayActivity.class, "salarymin", "0", "salarymax", "0"}, {BossWorkExperienceActivity.class},
        };
        List<String> failed = new ArrayList<>();
        for (Object[] row : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) row[0];
            Intent intent = new Intent();
            // The bound i + 1 < row.length stops at the last full pair, so a row holding only a
            // class adds no extras.
            for (int i = 1; i + 1 < row.length; i += 2) intent.putExtra((String) row[i], (String) row[i + 1]);
            // Any Throwable, errors included, is recorded against its screen, so one crash does
            // not hide the rest.
            try {
                Activity a = start(cls, intent);
                ShadowLooper.idleMainLooper();
                // A screen that finishes as it opens, or renders no text, counts as failed.
                if (a.isFinishing() || screen(a).isEmpty()) failed.add(cls.getSimpleName() + " shows nothing");
            } catch (Throwable t) {
                failed.add(cls.getSimpleName() + ": " + t);
            }
        }
        // Comparing with an empty list makes a failure print every broken screen in one message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
