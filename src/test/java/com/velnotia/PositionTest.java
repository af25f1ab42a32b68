/*
 * Robolectric tests that drive the position screens against the in-process stub server: a boss
 * posts, edits, deletes and pauses a position, talents and bosses follow and unfollow each other,
 * and the detail screens lead on to zoomed photos, chat and share. Helpers seed data by posting
 * straight to the stub API (postPosition, expectWork) and read results back from StubServer's
 * store while holding its lock, while screen steps go through AppTest's start, click, pick and
 * waitFor helpers. Each test signs up its own users with their own phone numbers. A talent needs
 * expected work, and a boss needs a position, before the other side's detail screen shows instead
 * of redirecting.
 */
package com.velnotia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.activity.BossMyPostAddActivity;
import com.velnotia.activity.BossMyPostPositionTwoActivity;
import com.velnotia.activity.FindBossDetailActivity;
import com.velnotia.activity.FindDetailActivity;
import com.velnotia.activity.TalentsMainActivity;
import com.velnotia.activity.TalentsMyCareTalentsActivity;
import com.velnotia.activity.TalentsWishWorkActivity;
import com.velnotia.activity.YinDActivity;
import com.velnotia.util.ImgAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.rong.imkit.ConversationActivity;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J25 posting, editing, pausing a position; J12/J13 and J21/J22 following; J31 share; J30 chat entry. */
@RunWith(RobolectricTestRunner.class)
public class PositionTest extends AppTest {

    /**
     * Each part must occur somewhere in the rendered text, in any order; the whole screen text is
     * the failure message, so a failed check prints what was shown.
     */
    static void shows(Activity a, String... parts) {
        String all = screen(a);
        for (String s : parts) assertTrue(all, all.contains(s));
    }

    static JSONObject req(String... kv) {
        JSONObject r = new JSONObject();
        // Arguments are key, value pairs; an odd count throws at kv[i + 1], and a repeated key
        // keeps its last value.
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    /** A position of this boss: 发型师, 3000-5000, 3 years, 硕士, 朝阳区. */
    static int postPosition(Map<String, String> boss) {
        // Fields match the position described above: positionclass 101 is 发型师, cityid 110105 is
        // 朝阳区 and education 4 is 硕士, as the edit test's screen check confirms.
        Map<?, ?> data = (Map<?, ?>) post("position/add", req("userid", id(boss), "usertype", "2", "positionclass", "101",
                "salarymin", "3000", "salarymax", "5000", "cityid", "110105", "experience", "3", "education", "4", "description", "负责剪发"), null).get("data");
        // The id is read through Number and narrowed; search results elsewhere carry ids as
        // doubles.
        return ((Number) data.get("id")).intValue();
    }

    static void expectWork(Map<String, String> talent) {
        // Without expected work, FindBossDetailActivity sends a talent to TalentsWishWorkActivity
        // instead of showing the position.
        post("expectwork/", req("userid", id(talent), "usertype", "1", "positionclass", "101", "salary", "5000", "cityid", "110105"), null);
    }

    static Store.Position stored(int positionId) {
        // Returns null once the position is deleted, which the delete test relies on.
        synchronized (StubServer.store()) {
            return StubServer.store().positions.get(positionId);
        }
    }

    static boolean followed(boolean talentSide, String key) {
        synchronized (StubServer.store()) {
            // Keys are "follower:target": a talent's follow is talentId:positionId in
            // focusPositions, a boss's is bossId:talentId in focusTalents.
            return (talentSide ? StubServer.store().focusPositions : StubServer.store().focusTalents).containsKey(key);
        }
    }

    /** My → 发布职位: the boss's list of his positions. */
    static BossMyPostPositionTwoActivity myPositions() {
        TalentsMainActivity main = start(TalentsMainActivity.class, new Intent());
        // On the My tab this row opens the boss's position list; MyTest.open starts the activity
        // that the click asked for.
        MyTest.myTab(main).findViewById(R.id.rl_learningexperience).performClick();
        return MyTest.open(main);
    }

    /** Taps the list's row of the position and returns the detail it opens. */
    static FindBossDetailActivity detailFromList(BossMyPostPositionTwoActivity list, int posId) {
        // Each test boss has a single 发型师 position, so the row with that text is the one posted.
        item(list, R.id.lv_position, "发型师");
        FindBossDetailActivity detail = MyTest.open(list);
        assertEquals("" + posId, detail.getIntent().getStringExtra("id"));
        // txt_money fills only when the detail request returns, so this waits until the screen is
        // loaded.
        waitFor(() -> tv(detail, R.id.txt_money).length() > 0);
        return detail;
    }

    static <T extends Activity> T open(Class<T> cls, Object id) {
        // The id always travels as a string extra, whatever type the caller passes.
        return start(cls, new Intent(app(), cls).putExtra("id", "" + id));
    }

    /** On a detail screen: 关注 → stored; the followed list shows it; from there 取消关注 → gone, and the list reloads empty. */
    static void followAndUnfollowFromList(Activity detail, BooleanSupplier isFollowed, String listShows, String id) {
        assertEquals("关注", tv(detail, R.id.tvGz));
        // The label flips at once, before the toast and before the store changes, so the label is
        // checked first and the store is then polled.
        click(detail, R.id.rlGz);
        assertEquals("取消关注", tv(detail, R.id.tvGz));
        waitForToast("已关注");
        waitFor(isFollowed);

        TalentsMyCareTalentsActivity list = start(TalentsMyCareTalentsActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv_care_position);
        // Tapping row 0 starts the detail for result with request code 1; Robolectric only records
        // the intent, so the test starts it itself below.
        clickItem(lv, 0);
        assertTrue(text(lv.getAdapter().getView(0, null, lv)).contains(listShows));
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        assertEquals(detail.getClass().getName(), opened.intent.getComponent().getClassName());
        assertEquals(id, opened.intent.getStringExtra("id"));
        Activity again = start(opened.intent);
        waitFor(() -> tv(again, R.id.tvGz).equals("取消关注"));
        click(again, R.id.rlGz);
        waitForToast("取消关注");
        waitFor(() -> !isFollowed.getAsBoolean());
        // Feeding back even RESULT_CANCELED makes the list reload, and with its only follow
        // removed the adapter ends up empty.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void bossPostsPositionThroughFormAndTalentFindsIt() {
        Map<String, String> boss = signUp("13700000001", "2", "王老板");
        YinDActivity guide = start(YinDActivity.class, new Intent().putExtra("type", "2"));
        // The guide opened with type "2" leads to the add-position form; waitForStarted hands back
        // that recorded intent.
        click(guide, R.id.btnYdGo);
        BossMyPostAddActivity form = start(waitForStarted(guide));
        assertEquals("添加职位", tv(form, R.id.basic));
        click(form, R.id.rl_pos_name);
        // The first occupation in the sub list is 发型师, which is position class 101.
        pick(form, p -> clickItem(p.findViewById(R.id.listViewSub), 0));
        // Dialog rows map to stored values: salary row 1 is 3000-5000, experience row 3 is 3
        // years, and education row 2 shows 本科 and is stored as 3.
        pickInDialog(form, R.id.rl_money_between, 1);
        pickInDialog(form, R.id.rl_expericence_request, 3);
        pickInDialog(form, R.id.rl_edu_request, 2);
        click(form, R.id.rl_work_city);
        // Row 1 of the third city list is 朝阳区, stored as cityid 110105.
        pick(form, p -> clickItem(p.findViewById(R.id.listViewThree), 1));
        click(form, R.id.rl_position_description);
        pick(form, p -> {
            type(p, R.id.companyNameEdit, "负责剪发造型");
            p.onBackPressed();
        });
        shows(form, "发型师", "3000-5000", "3年", "本科", "朝阳区", "负责剪发造型");

        click(form, R.id.btnSave);
        waitFor(form::isFinishing);
        // Saving closes both the form and the guide that opened it.
        waitFor(guide::isFinishing);
        Store.Position pos;
        synchronized (StubServer.store()) {
            // The new position is found by its merid, which holds the posting boss's id.
            pos = StubServer.store().positions.values().stream().filter(p -> id(boss).equals("" + p.merid)).findFirst().get();
        }
        assertEquals("101 3000-5000 3 3 110105 负责剪发造型", pos.positionclass + " " + pos.salarymin + "-" + pos.salarymax
                + " " + pos.experience + " " + pos.education + " " + pos.cityid + " " + pos.description);

        Map<String, String> talent = signUp("13700000002", "1", "小李");
        expectWork(talent);
        // The search with cityid "0" must list the new position; parsed JSON ids are doubles,
        // hence the cast when comparing.
        List<?> found = (List<?>) post("position/search", req("userid", id(talent), "usertype", "1", "cityid", "0",
                "pagenow", "1", "pagesize", "15"), null).get("data");
        assertTrue(found.stream().anyMatch(o -> ((Map<?, ?>) o).get("id").equals((double) pos.id)));
        FindBossDetailActivity detail = open(FindBossDetailActivity.class, pos.id);
        waitFor(() -> tv(detail, R.id.txt_money).length() > 0);
        // The company line reads the boss's name followed by 的公司, as the store holds it after
        // signUp.
        shows(detail, "王老板的公司", "发型师", "3000-5000/月", "3年经验", "负责剪发造型", "关注");
    }

    @Test
    public void formAsksForOccupationFirst() {
        signUp("13700000003", "2", "赵老板");
        BossMyPostAddActivity form = start(BossMyPostAddActivity.class, new Intent());
        click(form, R.id.btnSave);
        // An empty form is refused with a toast on the first missing field, the occupation, and
        // stays open.
        waitForToast("请选择职业");
        assertTrue(!form.isFinishing());
    }

    @Test
    public void bossEditsPrefilledPositionAndDeletesIt() {
        int posId = postPosition(signUp("13700000004", "2", "钱老板"));
        BossMyPostPositionTwoActivity list = myPositions();
        FindBossDetailActivity detail = detailFromList(list, posId);
        click(detail, R.id.rlEditPost);
        // The edit button starts the form for result with request code 2.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(2, edit.requestCode);
        BossMyPostAddActivity form = start(edit.intent);
        // txt_school fills once the prefilled position arrives; in edit mode the form title
        // becomes 编辑职位 and a 删除职位 button shows.
        waitFor(() -> tv(form, R.id.txt_school).length() > 0);
        shows(form, "编辑职位", "发型师", "3000-5000/月", "3年", "硕士", "朝阳区", "负责剪发", "删除职位");

        // Salary row 3 stores min 8000 and max 12000.
        pickInDialog(form, R.id.rl_money_between, 3);
        click(form, R.id.btnSave);
        waitFor(form::isFinishing);
        assertEquals(8000, stored(posId).salarymin);
        assertEquals(12000, stored(posId).salarymax);
        // Returning the detail's result to the list makes it reload and show the new range.
        MyTest.back(list, detail);
        waitFor(() -> text(list.findViewById(R.id.lv_position)).contains("8000-12000/月"));

        // Opening the form directly with an id also loads the position for editing, and deleting
        // removes it from the store.
        BossMyPostAddActivity again = open(BossMyPostAddActivity.class, posId);
        waitFor(() -> tv(again, R.id.txt_school).length() > 0);
        click(again, R.id.btn_delete);
        waitFor(again::isFinishing);
        assertNull(stored(posId));
    }

    @Test
    public void bossPausesAndResumesHiring() {
        int posId = postPosition(signUp("13700000005", "2", "孙老板"));
        BossMyPostPositionTwoActivity list = myPositions();
        click(list, R.id.img_add);
        // waitForStarted takes the add-form intent, so the detail is the next one recorded when
        // detailFromList runs.
        assertEquals(BossMyPostAddActivity.class.getName(), waitForStarted(list).getComponent().getClassName());
        FindBossDetailActivity detail = detailFromList(list, posId);
        // The label names the action available, so an active position shows 暂停招聘; after a tap it
        // flips and the toast names what was done.
        waitFor(() -> tv(detail, R.id.tvKq).equals("暂停招聘"));
        click(detail, R.id.rlKq);
        assertEquals("开启招聘", tv(detail, R.id.tvKq));
        waitForToast("暂停招聘");
        waitFor(() -> !stored(posId).active);
        click(detail, R.id.rlKq);
        assertEquals("暂停招聘", tv(detail, R.id.tvKq));
        waitForToast("开启招聘");
        waitFor(() -> stored(posId).active);
    }

    @Test
    public void talentZoomsPhotosChatsAndFollowsPosition() throws Exception {
        Map<String, String> boss = signUp("13700000006", "2", "周老板");
        int posId = postPosition(boss);
        // Environment photos are one ';'-separated string; two URLs give two carousel pages and
        // two indicator dots in llCurrue.
        post("environment/add", req("userid", id(boss), "usertype", "2", "photo", "http://img/a.jpg;http://img/b.jpg"), null);
        Map<String, String> talent = signUp("13700000007", "1", "小周");
        expectWork(talent);
        ActivityController<FindBossDetailActivity> shown = Robolectric.buildActivity(FindBossDetailActivity.class,
                new Intent(app(), FindBossDetailActivity.class).putExtra("id", "" + posId)).setup();
        FindBossDetailActivity detail = shown.get();
        waitFor(() -> tv(detail, R.id.txt_money).length() > 0);
        ViewPager carousel = detail.findViewById(R.id.viewpager);
        assertEquals(2, carousel.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.llCurrue)).getChildCount());
        ((View) carousel.getAdapter().instantiateItem(carousel, 1)).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImgAlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(detail, R.id.iv_head);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The chat is opened with the boss's name as title and the boss's id as targetId.
        click(detail, R.id.rlIm);
        Intent chat = waitForStarted(detail);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("周老板 " + id(boss), chat.getStringExtra("title") + " " + chat.getStringExtra("targetId"));
        followAndUnfollowFromList(detail, () -> followed(true, id(talent) + ":" + posId), "周老板的公司", "" + posId);

        shown.pause().stop().destroy(); // once the user has left, the carousel turns no more (it turns every 4 s)
        // Flushing queued main-looper work before reading the page keeps a turn already pending at
        // destroy from being taken as a later one.
        ShadowLooper.idleMainLooper();
        int page = carousel.getCurrentItem();
        Thread.sleep(4500);
        ShadowLooper.idleMainLooper();
        assertEquals(page, carousel.getCurrentItem());
    }

    @Test
    public void talentWithoutExpectedWorkIsSentToFillItIn() {
        int posId = postPosition(signUp("13700000008", "2", "吴老板"));
        signUp("13700000009", "1", "小吴");
        FindBossDetailActivity detail = open(FindBossDetailActivity.class, posId);
        waitForToast("请先填写期望工作");
        assertEquals(TalentsWishWorkActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());
        // Both redirect cases finish the detail screen, so back does not return to it.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void bossFollowsTalent() {
        Map<String, String> talent = signUp("13700000010", "1", "小郑");
        Map<String, String> boss = signUp("13700000011", "2", "郑老板");
        postPosition(boss);
        // A boss opening a talent's resume needs at least one posted position, as the next test
        // shows.
        FindDetailActivity detail = open(FindDetailActivity.class, id(talent));
        waitFor(() -> tv(detail, R.id.txt_name).equals("小郑"));
        followAndUnfollowFromList(detail, () -> followed(false, id(boss) + ":" + id(talent)), "小郑", id(talent));
    }

    @Test
    public void bossWithoutPositionIsSentToPostOne() {
        Map<String, String> talent = signUp("13700000012", "1", "小冯");
        signUp("13700000013", "2", "冯老板");
        FindDetailActivity detail = open(FindDetailActivity.class, id(talent));
        waitForToast("请先发布一个职位");
        assertEquals(BossMyPostAddActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareShowsTitleAndLinkTheCodeBuilds() {
        Map<String, String> talent = signUp("13700000014", "1", "小陈");
        expectWork(talent);
        Map<String, String> boss = signUp("13700000015", "2", "陈老板");
        postPosition(boss);
        FindDetailActivity resume = open(FindDetailActivity.class, id(talent));
        waitFor(() -> tv(resume, R.id.txt_name).equals("小陈"));
        click(resume, R.id.llShap);
        // The share button builds an AlertDialog whose title comes from the talent's name,
        // expected position and experience.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小陈求发型师职位，3年经验，在【美聘】等老板带走", shadowOf(board).getTitle().toString());
        // The link ends in info= and the talent id, followed directly by a newline.
        assertTrue(shadowOf(board).getMessage().toString().contains(
                "http://m.jobshare.example/share-personal-details.html?info=" + id(talent) + "\n")); // no session token in a public link
    }
}
