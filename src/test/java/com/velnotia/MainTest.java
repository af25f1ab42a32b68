/*
 * Robolectric tests of the main screen for users registered on the stub server. They cover the
 * four tabs, the prompt for a talent without expected work or a boss without a position, the job
 * and talent lists with class filters and paging, the city picker, and the nearby tab with a
 * simulated GPS fix. Users come from boss and talent, which draw phones from a shared counter.
 * Data is seeded by posting to the server as that user before the screen opens, so the lists show
 * only what each test posted.
 */
package com.velnotia;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.activity.BossMyPostAddActivity;
import com.velnotia.activity.CityActivity;
import com.velnotia.activity.TalentsMainActivity;
import com.velnotia.activity.TalentsWishWorkActivity;
import com.velnotia.activity.YinDActivity;
import com.velnotia.adapter.TalentsFindAdapter;
import com.velnotia.fragment.TalentsFindFragment;
import com.velnotia.fragment.TalentsMyFragment;
import com.velnotia.fragment.TalentsNearFragment;
import com.velnotia.fragment.TalentsTalkFragment;
import com.velnotia.util.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 prompt, J9/J19 lists with filters and paging, J10 city, J11/J20 nearby, the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {
    /**
     * Shared phone counter. Each boss or talent call increments it before use, so the first user
     * gets 139 followed by 52000001 and no two users in a run share a phone.
     */
    static long phone = 52000000;

    @Before
    public void clean() {
        synchronized (StubServer.store()) {
            StubServer.store().positions.clear();
            StubServer.store().expectWorks.clear();
        }
    }

    static Map<String, String> boss(String name) { return signUp("139" + ++phone, "2", name); }

    static Map<String, String> talent(String name) { return signUp("139" + ++phone, "1", name); }

    /** A request of this user to the server: a boss posts a position, a talent saves expected work. */
    static void send(Map<String, String> user, String path, int cls, int area, String title) {
        // One body serves both paths. cls and area become positionclass and cityid, and the salary
        // fields are fixed.
        JSONObject r = new JSONObject();
        r.put("userid", id(user));
        r.put("positionclass", cls);
        r.put("cityid", area);
        r.put("salarymin", 3000);
        r.put("salarymax", 5000);
        r.put("salary", "5000/月");
        r.put("title", title);
        // A reply code other than 100000 fails the test at the seeding step, before any screen is
        // checked.
        assertEquals("100000", post(path, r, user.get("token")).get("code"));
    }

    static void post(Map<String, String> boss, int cls, int area, String title) { send(boss, "position/add", cls, area, title); }

    static void layout(Activity a) {
        // Measures and lays out the whole window at 480 by 8000 pixels, so list rows and footers
        // exist as child views that getChildAt can reach.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
    }

    /** Taps row pos of a list as the user does. */
    static void tap(Activity a, AbsListView lv, int pos) {
        layout(a);
        // Child views are numbered from the first visible row, so pos is shifted by
        // getFirstVisiblePosition; for example, row 4 with first visible row 1 is child 3.
        lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, lv.getItemIdAtPosition(pos));
    }

    /** The titles (jobs) or names (talents) in the list. */
    static List<String> rows(ListView lv, String key) {
        List<String> out = new ArrayList<>();
        // The list carries a footer, so its adapter is the HeaderViewListAdapter wrapper. Rows are
        // read from the wrapped TalentsFindAdapter's data rather than from views, and a null list
        // gives an empty result.
        List<Map<String, String>> list = ((TalentsFindAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).list;
        for (int i = 0; list != null && i < list.size(); i++) {
            out.add(String.valueOf(list.get(i).get(key)));
        }
        return out;
    }

    /** The rows the nearby tab shows, as text. */
    static List<String> nearby(TalentsMainActivity main) {
        // Switches to the nearby tab, runs the fragment change, and waits until the fragment has
        // set an adapter before laying out and reading each row's text.
        main.findViewById(R.id.rb_near).performClick();
        tab(main);
        ListView lv = main.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        layout(main);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(text(lv.getChildAt(i)));
        }
        return out;
    }

    static TalentsMainActivity main() { return start(TalentsMainActivity.class, new Intent()); }

    static Fragment tab(TalentsMainActivity main) {
        // Pending transactions run first, so the container holds the fragment that the last tab
        // click chose.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.ll_container);
    }

    @Test
    public void eachOfTheFourTabsOpensItsFragmentAndChatConnects() {
        Map<String, String> me = talent("小周");
        TalentsMainActivity main = main();
        // Find is the tab shown at start.
        assertTrue(tab(main) instanceof TalentsFindFragment);
        main.findViewById(R.id.rb_near).performClick();
        assertTrue(tab(main) instanceof TalentsNearFragment);
        main.findViewById(R.id.rb_talk).performClick();
        assertTrue(tab(main) instanceof TalentsTalkFragment);
        // A new user has no chats, so the chat tab shows its empty text.
        assertTrue(text(main.findViewById(R.id.ll_container)).contains("暂无会话"));
        main.findViewById(R.id.rb_mine).performClick();
        assertTrue(tab(main) instanceof TalentsMyFragment);
        main.findViewById(R.id.rb_find).performClick();
        assertTrue(tab(main) instanceof TalentsFindFragment);
        // rongyun/token: the app connects the chat with the token the server issued to this user
        waitFor(() -> RongIM.getInstance().userId != null);
        synchronized (StubServer.store()) {
            assertEquals(StubServer.store().userById(id(me)).rongToken, RongIM.getInstance().userId);
        }
    }

    @Test
    public void promptOpensForTalentWithoutExpectedWorkAndBossWithoutPosition() {
        talent("小李");
        // A talent without expected work: the main screen starts the prompt by itself.
        Intent yd = waitForStarted(main());
        assertEquals(YinDActivity.class.getName(), yd.getComponent().getClassName());
        YinDActivity prompt = start(yd);
        assertEquals("您还没有填写期望工作", tv(prompt, R.id.tvYdTitle));
        prompt.findViewById(R.id.btnYdGo).performClick();
        assertEquals(TalentsWishWorkActivity.class.getName(), waitForStarted(prompt).getComponent().getClassName());

        boss("王老板");
        yd = waitForStarted(main());
        // Type 2 marks the prompt as the boss's.
        assertEquals("2", yd.getStringExtra("type"));
        prompt = start(yd);
        assertEquals("您还没有发布职位", tv(prompt, R.id.tvYdTitle));
        prompt.findViewById(R.id.btnYdGo).performClick();
        assertEquals(BossMyPostAddActivity.class.getName(), waitForStarted(prompt).getComponent().getClassName());
        // The finishYd broadcast closes the prompt.
        broadcast("finishYd");
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void talentSeesPostedJobsFilteredByClassWithPagingAndEmptyPicture() {
        Map<String, String> b = boss("李老板");
        // Sixteen jobs of class 101 plus one of 201 make 17, two more than the 15 rows of the
        // first page.
        for (int i = 1; i <= 16; i++) {
            post(b, 101, 440305, "发型师" + i);
        }
        post(b, 201, 110105, "美容师");
        talent("小张");
        TalentsMainActivity main = main();
        ListView lv = main.findViewById(R.id.lvPosition);
        waitFor(() -> rows(lv, "title").size() == 15);
        // The job posted last heads the first page.
        assertEquals("美容师", rows(lv, "title").get(0));
        // next page: the list's last row "查看更多"
        layout(main);
        View footer = lv.getChildAt(lv.getChildCount() - 1);
        assertTrue(text(footer).contains("查看更多"));
        ((ViewGroup) footer).getChildAt(0).performClick();
        // The second page is appended to the first, giving all 17 rows.
        waitFor(() -> rows(lv, "title").size() == 17);
        // 职位 → 美容 → 全部
        main.findViewById(R.id.beautyWorkPositionOptionLin).performClick();
        ListView sup = main.findViewById(R.id.listView);
        ListView sub = main.findViewById(R.id.listViewSub);
        waitFor(() -> sup.getAdapter() != null && sup.getAdapter().getCount() == 5); // 全部职位 + 4 classes
        TextView all = sup.getAdapter().getView(0, null, sup).findViewById(R.id.tvTitle);
        assertEquals("全部职位", all.getText().toString()); // shown selected at first
        assertEquals(main.getResources().getColor(R.color.colorButtonBegin), all.getCurrentTextColor());
        // Top entry 2 with its leading 全部 sub entry filters to a whole class. Only the class-201
        // job is left, and the option label takes the class name.
        tap(main, sup, 2);
        waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 4); // 全部 + 3
        tap(main, sub, 0);
        waitFor(() -> rows(lv, "title").size() == 1);
        assertEquals("美容", tv(main, R.id.positionOptionText));
        // 职位 → 美甲 → 美甲师: nothing posted, the app shows its "no results" picture
        main.findViewById(R.id.beautyWorkPositionOptionLin).performClick();
        tap(main, sup, 3);
        // Entry 3 has two sub classes after 全部. Sub entry 1 is a class with no posted jobs.
        waitFor(() -> sub.getAdapter().getCount() == 3);
        tap(main, sub, 1);
        View empty = main.findViewById(R.id.ivTs);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty picture is identified by the resource its background was made from.
        assertEquals(R.mipmap.bg_searno, shadowOf(empty.getBackground()).getCreatedFromResId());
    }

    @Test
    public void bossSeesRegisteredTalentsFilteredByClass() {
        // A talent saves expected work through send on the expectwork path, with an empty title.
        send(talent("阿美"), "expectwork/", 201, 110105, "");
        send(talent("阿发"), "expectwork/", 102, 440305, "");
        boss("赵老板");
        TalentsMainActivity main = main();
        // For a boss the list heading names talents, and rows are read by name instead of title.
        assertEquals("美业人才", tv(main, R.id.tvHeadTitle));
        ListView lv = main.findViewById(R.id.lvPosition);
        waitFor(() -> rows(lv, "name").contains("阿美") && rows(lv, "name").contains("阿发"));
        main.findViewById(R.id.beautyWorkPositionOptionLin).performClick();
        ListView sup = main.findViewById(R.id.listView);
        ListView sub = main.findViewById(R.id.listViewSub);
        waitFor(() -> sup.getAdapter() != null && sup.getAdapter().getCount() == 5);
        // Top entry 1 and then sub entry 2 narrow the list to class 102, so only the talent who
        // saved that class remains.
        tap(main, sup, 1);
        waitFor(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 4);
        tap(main, sub, 2);
        waitFor(() -> rows(lv, "name").equals(List.of("阿发")));
        assertEquals("美发助理", tv(main, R.id.positionOptionText));
    }

    @Test
    public void pickingHotOrAllCityReturnsToTheListAndReloads() {
        Map<String, String> b = boss("钱老板");
        post(b, 101, 440305, "深圳发型师");
        post(b, 101, 110105, "北京发型师");
        talent("小陈");
        TalentsMainActivity main = main();
        ListView lv = main.findViewById(R.id.lvPosition);
        waitFor(() -> rows(lv, "title").size() == 2);
        // The city starts as nationwide, so both jobs show. A picked city then narrows the list by
        // cityid.
        View city = main.findViewById(R.id.txt_city);
        assertEquals("全国", tv(main, R.id.txt_city));

        // hot city 深圳市
        city.performClick();
        // The city screen is started for a result and gets the current city name.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("全国", pick.getStringExtra("cityName"));
        CityActivity cities = start(CityActivity.class, pick);
        GridView hot = cities.findViewById(R.id.gridView);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 5);
        // Tapping hot entry 4 closes the city screen. Its result is passed to the main screen by
        // receiveResult, which makes the main screen reload.
        tap(cities, hot, 4);
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(pick, 1, shadowOf(cities).getResultIntent());
        assertEquals("深圳市", tv(main, R.id.txt_city));
        waitFor(() -> rows(lv, "title").equals(List.of("深圳发型师")));

        // A–Z list: 北京市, the letter bar touched before the server's list arrives
        city.performClick();
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Holding the store's monitor keeps the server from answering while the letter bar is
        // touched on an empty list. The list must still fill afterwards.
        synchronized (StubServer.store()) { // the server answers once the touch is done
            cities = start(CityActivity.class, pick);
            layout(cities);
            cities.findViewById(R.id.sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 30, 0));
        }
        ListView all = cities.findViewById(R.id.country_lvcountry);
        // Once the reply arrives the list holds six entries despite the early touch, with the B
        // group first.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 6);
        layout(cities);
        assertTrue(text(all).startsWith("B\n北京市\n"));
        tap(cities, all, 0);
        // The tapped city's result goes back to the main screen as before and reloads the jobs.
        shadowOf(main).receiveResult(pick, 1, shadowOf(cities).getResultIntent());
        assertEquals("北京市", tv(main, R.id.txt_city));
        waitFor(() -> rows(lv, "title").equals(List.of("北京发型师")));
    }

    /** The device gets a GPS fix there. */
    static void locate(double lat, double lng) {
        // Runs pending main-thread work, enables GPS on the shadow location manager, pushes one
        // fix, then idles again so the fix is delivered.
        ShadowLooper.idleMainLooper();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(lm).simulateLocation(l);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void talentSeesNearbyJobsOrderedByDistance() {
        Map<String, String> b = boss("孙老板");
        post(b, 101, 110105, "北京的");
        post(b, 101, 440305, "南山的");
        post(b, 101, 440106, "天河的");
        talent("小吴");
        // The device fix decides the order. The nearest job must come first without a 0km
        // distance, and the farthest must come last.
        locate(22.54, 113.95);
        List<String> rows = nearby(main());
        assertEquals(3, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("南山的") && !rows.get(0).contains("\n0km"));
        assertTrue(rows.get(1).contains("天河的"));
        assertTrue(rows.get(2).contains("北京的"));
        // leaving the tab before its reply arrives
        TalentsMainActivity main = main();
        main.findViewById(R.id.rb_near).performClick();
        tab(main);
        main.findViewById(R.id.rb_talk).performClick();
        assertTrue(tab(main) instanceof TalentsTalkFragment);
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpUtil));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bossSeesNearbyTalentsOrderedByDistance() {
        Map<String, String> far = talent("远的");
        Map<String, String> near = talent("近的");
        synchronized (StubServer.store()) {
            Store.User f = StubServer.store().userById(id(far)), n = StubServer.store().userById(id(near));
            f.lat = 39.92; f.lng = 116.44; // 4 km away
            // The near talent sits exactly at the device fix used below.
            n.lat = 39.90; n.lng = 116.40;
        }
        boss("周老板");
        locate(39.90, 116.40);
        TalentsMainActivity main = main();
        String rows = nearby(main).toString();
        assertEquals("附近人才", tv(main, R.id.title));
        // The near talent's text must appear before the far one's in the rows.
        assertTrue(rows, rows.indexOf("近的") >= 0 && rows.indexOf("近的") < rows.indexOf("远的"));
    }
}
