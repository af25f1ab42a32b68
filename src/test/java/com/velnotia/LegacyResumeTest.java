/*
 * Covers the talent-side resume forms and the older detail pages under Robolectric with the
 * in-process stub server. Each test fills a form through its picker screens and saves. It then
 * checks the store's records and a freshly built data page that reads them back. Other tests check
 * refusals (empty forms, a role the server rejects, the four-label limit) and that closing the
 * data page before its replies arrive does not break. host() builds the data page, and pickType
 * makes the two-level position-type pick that several forms share.
 */
package com.velnotia;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnotia.activity.AddEducationExperienceActivity;
import com.velnotia.activity.AddWorkExperienceActivity;
import com.velnotia.activity.BasicsInfoActivity;
import com.velnotia.activity.LabelActivity;
import com.velnotia.activity.MemberDetailsActivity;
import com.velnotia.activity.PositionDetailsActivity;
import com.velnotia.fragment.GeniusExpectActivity;
import com.velnotia.fragment.NearbytalentsDataActivity;
import com.velnotia.view.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.ConversationActivity;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LegacyResumeTest extends AppTest {

    /** The page that shows MyGeniusDataFragment (page 0) and MyGeniusExperienceFragment (page 1). */
    private static NearbytalentsDataActivity host() {
        // setup() takes the page through create, start and resume, so its fragments begin loading
        // at once.
        return Robolectric.buildActivity(NearbytalentsDataActivity.class).setup().get();
    }

    /** Position type: PositionTypeActivity, then its PositionSubTypeActivity, back to the caller. */
    private static void pickType(Activity caller) {
        // Picking the subtype inside the type picker closes both pickers, leaving the caller with
        // the type set.
        pick(caller, t -> {
            item(t, R.id.positionTypeListView, "美发");
            pick(t, sub -> item(sub, R.id.positionSubTypeListView, "发型师"));
        });
    }

    @Test
    public void j42BasicInfoWithPhotoIsSavedAndReadBack() {
        Store.User u = v1User(1, "13800000421");
        NearbytalentsDataActivity host = host();
        // The row exists only once the data fragment's view is in place, so the test waits before
        // clicking it.
        waitFor(() -> host.findViewById(R.id.gmmdDataLin) != null);
        click(host, R.id.gmmdDataLin);
        BasicsInfoActivity b = start(waitForStarted(host));

        addPhoto(b, b.findViewById(R.id.photoImgView));
        // The upload is confirmed before the other fields are filled.
        waitForToast("上传成功,请点击保存");

        click(b, R.id.geniusNameLin);
        pick(b, p -> enter(p, "王小明"));
        click(b, R.id.geniusSexLin);
        pick(b, p -> click(p, R.id.maleText));
        click(b, R.id.geniusAgeLin);
        pick(b, p -> enter(p, "25"));
        click(b, R.id.geniusEducationLin);
        pick(b, p -> click(p, R.id.benkeLin));
        click(b, R.id.geniusWorkYearLin);
        pick(b, p -> { type(p, R.id.workYearsEdit, "3"); click(p, R.id.workYearBack); });
        // The form shows each choice formatted, for example age with its unit, before anything is
        // saved.
        assertTrue(screen(b).contains("姓名\n王小明\n性别\n男\n年龄\n25岁\n学历\n本科\n工作年限\n3年"));
        saveOffline(b, R.id.saveBtn);
        save(b, R.id.saveBtn, "修改成功");
        assertTrue(b.isFinishing());

        synchronized (StubServer.store()) {
            // The picks are stored as codes: male as sex 1 and the bachelor pick as education 3,
            // while age and work years keep the typed numbers.
            assertEquals("王小明|1|25|3|3", u.name + "|" + u.sex + "|" + u.age + "|" + u.workingage + "|" + u.education);
            // The image key is what follows /img/, which is five characters long: for a URL ending
            // in /img/upload/a.jpg the key is upload/a.jpg.
            String key = u.photo.substring(u.photo.indexOf("/img/") + 5);
            assertTrue(u.photo.startsWith("http://upload-bucket.example/img/upload/"));
            assertTrue(StubServer.store().images.containsKey(key));
        }
        NearbytalentsDataActivity again = host();
        // A new data page joins the loaded fields into one line with | between them.
        waitFor(() -> text(again.findViewById(R.id.memberInfoText)).contains("男 | 25岁 | 本科 | 3年经验"));
    }

    @Test
    public void j42ExpectedWorkAndLabelsAreSavedAndReadBack() {
        Store.User u = v1User(1, "13800000422");
        NearbytalentsDataActivity host = host();
        waitFor(() -> host.findViewById(R.id.gmmdExpectWorkLin) != null);
        click(host, R.id.gmmdExpectWorkLin);
        GeniusExpectActivity e = start(waitForStarted(host));
        fillExpect(e);
        save(e, R.id.saveBtn, "保存成功");

        click(host, R.id.lableRa);
        LabelActivity l = start(waitForStarted(host));
        FlowLayout labels = (FlowLayout) l.findViewById(R.id.id_flowlayout);
        // Clicking five labels, children 3 to 7, must trip the four-label limit on the fifth.
        for (int i = 3; i <= 7; i++) labels.getChildAt(i).performClick();
        assertEquals("目前最多只能选4项", ShadowToast.getTextOfLatestToast());
        saveThenClose(l, R.id.btnSave, "保存成功");

        synchronized (StubServer.store()) {
            Store.ExpectWork w = StubServer.store().expectWorks.get(u.id);
            assertEquals("101|求职发型师|8000|440300", w.positionclass + "|" + w.title + "|" + w.salary + "|" + w.cityid);
            // Only the first four clicked labels are stored, comma-joined in click order.
            assertEquals("开朗,乐观,健谈,沟通好", u.labelText);
        }
        NearbytalentsDataActivity again = host();
        waitFor(() -> text(again.findViewById(R.id.expectWorkText)).contains("8000元/月 | 深圳市 | 求职发型师"));
        // The label grid on a new page holds exactly the four labels, one per line in the text
        // dump.
        waitFor(() -> text(again.findViewById(R.id.labelflowlayout)).equals("开朗\n乐观\n健谈\n沟通好\n"));

        LabelActivity l2 = start(new Intent(app(), LabelActivity.class));
        FlowLayout labels2 = (FlowLayout) l2.findViewById(R.id.id_flowlayout);
        // Waiting for child 3 to be selected shows the saved labels have loaded. Clicking it again
        // deselects it, leaving three.
        waitFor(() -> labels2.getChildAt(3).isSelected());
        labels2.getChildAt(3).performClick();
        saveThenClose(l2, R.id.btnSave, "保存成功");
        synchronized (StubServer.store()) {
            assertEquals("乐观,健谈,沟通好", u.labelText);
        }
    }

    /** Expected work: type 发型师, salary 8000, place 深圳市. */
    private static void fillExpect(GeniusExpectActivity e) {
        click(e, R.id.geniusExpectPositionTypeLin);
        pickType(e);
        click(e, R.id.geniusExpectSalaryLin);
        // The salary picker takes one figure, saved as the string 8000.
        pick(e, p -> { type(p, R.id.salaryEdit, "8000"); click(p, R.id.salaryBack); });
        click(e, R.id.geniusWorkplaceLin);
        pick(e, prov -> {
            item(prov, R.id.workProvinceListView, "广东省");
            pick(prov, city -> item(city, R.id.workCityListView, "深圳市"));
        });
    }

    @Test
    public void j42ExpectedWorkClosesOnlyWhenTheServerSavedIt() {
        v1User(2, "13800000425"); // a boss on the data page that 找人才 opens: the server refuses, the input stays
        // The expect form is started directly for this boss, with no host page.
        GeniusExpectActivity add = start(GeniusExpectActivity.class, new Intent());
        fillExpect(add);
        save(add, R.id.saveBtn, "只有人才可以填写期望工作");
        // The refusal keeps the page open with what was entered.
        assertFalse(add.isFinishing());

        Store.User u = v1User(1, "13800000426");
        synchronized (StubServer.store()) {
            // Seeding an existing expect work makes the form open with its fields filled.
            Store.ExpectWork w = new Store.ExpectWork();
            w.userid = u.id;
            w.positionclass = 101;
            w.title = "求职发型师";
            w.salary = "8000";
            w.cityid = 440300;
            StubServer.store().expectWorks.put(u.id, w);
        }
        GeniusExpectActivity edit = start(GeniusExpectActivity.class, new Intent());
        // The city name showing proves the seeded record loaded before the save.
        waitFor(() -> tv(edit, R.id.workPlaceText).equals("深圳市"));
        click(edit, R.id.saveBtn);
        // Right after the click the page is still open; it closes only once the server confirms
        // with the success toast.
        assertFalse(edit.isFinishing());
        waitForToast("保存成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void j42LeavingTheDataPageBeforeItsRepliesArrive() {
        v1User(1, "13800000427");
        synchronized (StubServer.store()) { // the server answers once the page is closed
            // Both the build and the teardown run while the store is locked.
            ActivityController<NearbytalentsDataActivity> c = Robolectric.buildActivity(NearbytalentsDataActivity.class).setup();
            // Two resumed fragments means both pages of the data page are live, so their loads
            // have started before the teardown.
            waitFor(() -> c.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed).count() == 2);
            c.pause().stop().destroy();
        }
        // After the lock is released the waiting replies go out; the test waits until no thread
        // named lite-http is left.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("lite-http")));
        // Running the main looper delivers any callbacks those late replies posted to the
        // destroyed page; the test passes if none of them throws.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j42WorkAndEducationExperienceAreSavedAndReadBack() {
        Store.User u = v1User(1, "13800000423");
        NearbytalentsDataActivity host = host();
        waitFor(() -> host.findViewById(R.id.btnAddWorkExperience) != null);
        click(host, R.id.btnAddWorkExperience);
        AddWorkExperienceActivity w = start(waitForStarted(host));
        click(w, R.id.geniusWorkCompanyLin);
        pick(w, p -> enter(p, "丽人美发"));
        click(w, R.id.geniusDepartmentLin);
        pick(w, p -> { type(p, R.id.departmentEdit, "技术部"); click(p, R.id.departmentBack); });
        click(w, R.id.geniusPositionTypeLin);
        pickType(w);
        click(w, R.id.geniusTimeLin);
        // Start and end times are typed as year-month text and stored exactly as typed.
        pick(w, p -> { type(p, R.id.startTimeEdit, "2014-03"); type(p, R.id.endTimeEdit, "2016-05"); click(p, R.id.geniusWorkTimeBack); });
        type(w, R.id.statementEdit, "剪发烫染");
        saveOffline(w, R.id.saveBtn);
        save(w, R.id.saveBtn, "保存成功");

        click(host, R.id.btnAddEducation);
        AddEducationExperienceActivity ed = start(waitForStarted(host));
        click(ed, R.id.schoolLin);
        pick(ed, p -> { type(p, R.id.schoolEdit, "美发学校"); click(p, R.id.schoolNameBack); });
        click(ed, R.id.majorLin);
        pick(ed, p -> { type(p, R.id.majorEdit, "美发设计"); click(p, R.id.majorBack); });
        click(ed, R.id.geniusEducationLin);
        pick(ed, p -> item(p, R.id.listView, "大专"));
        click(ed, R.id.geniusTimeLin);
        pick(ed, p -> { type(p, R.id.startTimeEdit, "2011-09"); type(p, R.id.endTimeEdit, "2014-06"); click(p, R.id.geniusWorkTimeBack); });
        saveOffline(ed, R.id.saveBtn);
        save(ed, R.id.saveBtn, "保存成功");

        synchronized (StubServer.store()) {
            Store.Worked x = StubServer.store().workeds.values().stream().filter(v -> v.memid == u.id).findFirst().get();
            // The title is built from the picked subtype, and positiontype 101 is the code stored
            // for that pick.
            assertEquals("丽人美发|技术部|任职发型师|101|2014-03|2016-05|剪发烫染",
                    x.company + "|" + x.department + "|" + x.title + "|" + x.positiontype + "|" + x.begintime + "|" + x.endtime + "|" + x.remark);
            Store.Trained t = StubServer.store().traineds.values().stream().filter(v -> v.memid == u.id).findFirst().get();
            // The diploma picked from the list is stored as education 2.
            assertEquals("美发学校|美发设计|2|2011-09|2014-06", t.schoolname + "|" + t.positionclass + "|" + t.education + "|" + t.begindate + "|" + t.enddate);
        }
        NearbytalentsDataActivity again = host();
        // The two lists load separately, so the wait covers the work list existing and both lists
        // showing their rows.
        waitFor(() -> again.findViewById(R.id.workExperienceListView) != null
                && text(again.findViewById(R.id.workExperienceListView)).contains("任职发型师\n丽人美发 | 技术部\n2014-03 至 2016-05")
                && text(again.findViewById(R.id.educationExperienceListView)).contains("美发学校"));
        // The education row shows school, dates, major and diploma, in that order.
        assertTrue(text(again.findViewById(R.id.educationExperienceListView)).contains("美发学校\n2011-09 至 2014-06\n美发设计\n大专"));

        // Tapping a listed entry opens its form with the saved entry, for both work and education.
        item(again, R.id.workExperienceListView, "任职发型师");
        saveOffline(start(waitForStarted(again)), R.id.saveBtn);
        item(again, R.id.educationExperienceListView, "美发学校");
        saveOffline(start(waitForStarted(again)), R.id.saveBtn);
    }

    @Test
    public void j42EachFormRefusesWhatItChecks() {
        Store.User u = v1User(1, "13800000424");
        BasicsInfoActivity b = start(new Intent(app(), BasicsInfoActivity.class));
        // Each empty form is refused at its first check, with its own toast.
        save(b, R.id.saveBtn, "请上传真实头像");
        save(start(new Intent(app(), GeniusExpectActivity.class)), R.id.saveBtn, "请选择职位类型");
        save(start(new Intent(app(), AddWorkExperienceActivity.class)), R.id.saveBtn, "请输入公司名称，不有为空");
        save(start(new Intent(app(), AddEducationExperienceActivity.class)), R.id.saveBtn, "请填写学校名称");
        LabelActivity l = start(new Intent(app(), LabelActivity.class));
        click(l, R.id.btnSave);
        waitForToast("请先选定标签，再做保存操作");
        synchronized (StubServer.store()) {
            // After all the refusals, the user's record is still blank and the store holds no
            // expect work for this user.
            assertTrue(u.name.isEmpty() && u.labelText.isEmpty() && !StubServer.store().expectWorks.containsKey(u.id));
            // No work or education row belongs to this user.
            for (Store.Worked x : StubServer.store().workeds.values()) assertTrue(x.memid != u.id);
            for (Store.Trained x : StubServer.store().traineds.values()) assertTrue(x.memid != u.id);
        }
    }

    @Test
    public void j45OldDetailPagesShowTheStoreAndAddFriends() {
        Store.User m = v1User(2, "13800000451"), t = v1User(1, "13800000452");
        Store.Position pos = new Store.Position();
        Store.ExpectWork e = new Store.ExpectWork();
        synchronized (StubServer.store()) {
            // Store fields are set directly so the detail pages have a full profile to show
            // without going through the forms.
            m.name = "李老板";
            m.company = "丽人美发";
            m.address = "南山区科技园";
            m.labelText = "包食宿,带薪年假";
            pos.id = StubServer.store().positionSeq.incrementAndGet();
            pos.merid = m.id;
            pos.title = "发型师";
            pos.description = "负责剪发烫染";
            pos.salarymin = 5000;
            pos.salarymax = 8000;
            pos.experience = 2;
            StubServer.store().positions.put(pos.id, pos);
            t.name = "王小明";
            t.age = "25";
            t.workingage = "3";
            t.education = 3;
            t.labelText = "开朗,乐观";
            e.userid = t.id;
            e.positionclass = 101;
            e.title = "求职发型师";
            e.salary = "8000";
            // The expect-work city 440305 is shown back as a district name on the member page.
            e.cityid = 440305;
            StubServer.store().expectWorks.put(t.id, e);
        }

        // The position page takes the boss's id and the position id as int extras.
        PositionDetailsActivity pd = start(new Intent(app(), PositionDetailsActivity.class)
                .putExtra("merId", m.id).putExtra("positionId", pos.id));
        waitFor(() -> text(pd.findViewById(R.id.workDetailsLinkName)).contains("李老板"));
        String page = screen(pd);
        // Experience 2 is shown with its wording, and the pay joins salarymin and salarymax.
        assertTrue(page, page.contains("发型师 (2年以上经验)\n丽人美发\n5000-8000元/月"));
        assertTrue(page, page.contains("包食宿\n带薪年假\n负责剪发烫染\n联系地址：南山区科技园"));
        // Opening the position page records a friendship keyed talent id, colon, boss id.
        waitFor(() -> { synchronized (StubServer.store()) { return StubServer.store().friendships.containsKey(t.id + ":" + m.id); } });
        click(pd, R.id.startChat);
        Intent chat = waitForStarted(pd);
        // The class name and targetId are concatenated so one assertion checks both the chat
        // screen and that its target is the boss.
        assertEquals(ConversationActivity.class.getName() + m.id, chat.getComponent().getClassName() + chat.getStringExtra("targetId"));

        // From here the boss is the signed-in user, viewing the talent.
        session(m);
        // The member page takes the talent's id as the userid extra.
        MemberDetailsActivity md = start(new Intent(app(), MemberDetailsActivity.class).putExtra("userid", t.id));
        waitFor(() -> text(md.findViewById(R.id.workPlaceNameText)).contains("南山区")
                && text(md.findViewById(R.id.workPositionTypeText)).contains("发型师"));
        page = screen(md);
        assertTrue(page, page.contains("王小明\n男\n25岁\n本科\n3年"));
        // Labels, expected title and type, salary, and the district derived from cityid appear in
        // that order.
        assertTrue(page, page.contains("开朗\n乐观\n期望职位：求职发型师\n职位类型：发型师\n期望薪资：8000元/月\n工作地点：南山区"));
        click(md, R.id.startChat);
        // The chat button passes the talent's name as the title extra.
        assertEquals("王小明", waitForStarted(md).getStringExtra("title"));
        // Viewing from the boss side records the reverse key, with the boss id first.
        waitFor(() -> { synchronized (StubServer.store()) { return StubServer.store().friendships.containsKey(m.id + ":" + t.id); } });
    }
}
