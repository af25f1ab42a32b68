package com.velnotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velnotia.common.AppGlobal;
import com.velnotia.common.MyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub API server on a free port of 127.0.0.1, the settings that point the app at it,
 * waiting for the app's background HTTP threads while the main looper runs, and the steps the tests take on screens.
 */
public abstract class AppTest {
    public static final int PORT = StubServer.start(0);

    static {
        String base = "http://127.0.0.1:" + PORT + "/";
        System.setProperty("apiShap", base);
        System.setProperty("apiImgUrl", base + "img/");
        System.setProperty("qiniuUpHost", base + "qiniu");
        System.setProperty("upyunUrl", base);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    /** Each test is a new start of the app's process: the session it keeps in static fields starts as at launch. */
    @Before
    public void freshProcess() {
        MyApplication.token = "";
        MyApplication.uId = "";
        MyApplication.uType = "";
        MyApplication.cityName = "";
        MyApplication.location = null;
    }

    /** Runs the main looper until cond holds (background HTTP threads post their replies to it). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent waitForStarted(Activity from) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Waits until cls is started, passing over the screens started meanwhile (the main screen opens some on its own). */
    public static void waitForStartedOf(Class<?> cls) {
        waitFor(() -> {
            for (Intent i; (i = shadowApp().getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) return true;
            }
            return false;
        });
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) loadClass(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    public static String tv(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String tv(Activity a, int id) {
        return tv(a.getWindow().getDecorView(), id);
    }

    /** Starts the picker the caller opened, lets the user act on it, waits for it to close and hands its result back. */
    public static <T extends Activity> void pick(Activity caller, Consumer<T> act) {
        Intent started = waitForStarted(caller);
        T picker = start(started);
        act.accept(picker);
        waitFor(picker::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the row, then the item of the list dialog it opens. */
    public static void pickInDialog(Activity a, int row, int item) {
        click(a, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Types into a one-field picker and leaves it with its back button (which returns the value). */
    public static void enter(Activity picker, String value) {
        type(picker, R.id.companyNameEdit, value);
        click(picker, R.id.back);
    }

    /** Taps row pos of a list once the list has it. */
    public static void clickItem(AdapterView<?> list, int pos) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** Clicks the row of a list once the server's items are in it. */
    public static void item(Activity a, int listId, String text) {
        ListView l = (ListView) a.findViewById(listId);
        waitFor(() -> text(l).contains(text));
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).contains(text)) {
                l.performItemClick(v, i, i);
                return;
            }
        }
    }

    /** Taps the photo button, 相册 in the popup, and hands a picture back as the gallery does. */
    public static void addPhoto(Activity a, View button) {
        button.performClick();
        shadowApp().getLatestPopupWindow().getContentView().findViewById(R.id.albumUpload).performClick();
        Intent gallery = waitForStarted(a);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, photo);
    }

    /** Taps the save button and waits for the toast it ends with. */
    public static void save(Activity a, int id, String toast) {
        ShadowToast.reset();
        click(a, id);
        waitForToast(toast);
    }

    /** Taps the save button of a screen that closes on the server's answer: it stays open until the toast. */
    public static void saveThenClose(Activity a, int id, String toast) {
        ShadowToast.reset();
        click(a, id);
        assertFalse(a.isFinishing());
        waitForToast(toast);
        assertTrue(a.isFinishing());
    }

    /** Taps save while the legacy v1 host can't be reached: the form stays open with its input and the failure toast. */
    public static void saveOffline(Activity a, int id) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // nothing listens there
        try {
            save(a, id, "请检查手机网络是否正常，或重试");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(a.isFinishing());
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String smsCode(String phone) {
        synchronized (StubServer.store()) {
            return StubServer.store().smsCodes.get(phone).code;
        }
    }

    public static Store.User user(String phone) {
        synchronized (StubServer.store()) {
            return StubServer.store().userByPhone(phone);
        }
    }

    /** Posts {"request":request} to the stub server's current API, as the app does; returns the reply. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(String path, JSONObject request, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/app/api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("token", token == null ? "0" : token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"request\":" + request.toJSONString() + "}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A user that registered by SMS code (usertype "1" talent, "2" boss), signed in on this device as the app saves it. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> signUp(String phone, String usertype, String name) {
        JSONObject r = new JSONObject();
        r.put("phone", phone);
        post("sendcode", r, null);
        r.put("code", smsCode(phone));
        post("checkcode", r, null);
        r.put("username", name);
        r.put("sex", "1");
        r.put("age", "25");
        r.put("workingage", "3");
        r.put("workingstate", "1");
        r.put("title", "店长");
        r.put("company", name + "的公司");
        r.put("firmsize", "2");
        r.put("address", "南山区");
        r.put("label", "1;2");
        r.put("longitude", "113.93");
        r.put("latitude", "22.53");
        Map<String, Object> reply = post("1".equals(usertype) ? "talent/register" : "merchant/register", r, null);
        Map<String, String> user = (Map<String, String>) reply.get("data");
        ((MyApplication) app()).saveUserInfo(user);
        return user;
    }

    /** The id of a user signUp returned (the JSON number as the app sends it). */
    public static String id(Map<String, String> user) {
        return String.valueOf(((Map<?, ?>) user).get("id")).replace(".0", "");
    }

    /** A user of the store, signed in as the legacy login leaves the session (AppGlobal setters). */
    public static Store.User v1User(int type, String phone) {
        Store.User u;
        synchronized (StubServer.store()) {
            u = StubServer.store().newUser(type, phone);
        }
        session(u);
        return u;
    }

    public static void session(Store.User u) {
        AppGlobal g = (AppGlobal) app();
        g.setUserId(u.id);
        g.setUserType(u.usertype);
        g.setMobile(u.mobile);
    }

    /** The visible text of a screen, line by line. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    public static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) sb.append(s).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    public static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    static ShadowApplication shadowApp() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
