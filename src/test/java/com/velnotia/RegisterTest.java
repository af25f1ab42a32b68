/*
 * Robolectric tests for TalentsBasicInfoActivity in two modes: registering a phone that has passed
 * the SMS check (phone extra) and editing the signed-in user (userId extra), each for talents
 * (type "1") and bosses (type "2"). The same views carry different fields per type;
 * txt_show_workyear is work years for a talent and the company name for a boss. Helpers walk the
 * album-then-crop avatar flow by answering the recorded intents by hand, pick labels in
 * InputTalentsLightActivity, and fetch what the stub server serves. Tests then check the store,
 * the UserInfo preferences, or that the uploaded bytes come back unchanged. One test points the
 * qiniuUpHost property at an unreachable port and restores it afterwards.
 */
package com.velnotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.activity.InputAgeActivity;
import com.velnotia.activity.InputNowPositionActivity;
import com.velnotia.activity.InputTalentsLightActivity;
import com.velnotia.activity.TalentsBasicInfoActivity;
import com.velnotia.activity.TalentsMainActivity;
import com.velnotia.api.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.ConscryptMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 / J6 registration forms, J16 / J27 basic-info editors, with the avatar upload. The Qiniu SDK's OkHttp 3.2 reads
 * the trust manager out of the JDK's SSL socket factory (Conscrypt off; needs --add-opens java.base/sun.security.ssl).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterTest extends AppTest {

    /** A phone verified by SMS code and not yet registered, as PublicFindActivity leaves it. */
    static TalentsBasicInfoActivity newUserForm(String phone, String userType) {
        JSONObject r = new JSONObject();
        r.put("phone", phone);
        post("sendcode", r, null);
        // The same object is reused, so checkcode receives both the phone and the code the stub
        // recorded for it.
        r.put("code", smsCode(phone));
        post("checkcode", r, null);
        // Passing phone and userType without a userId opens the form in registration mode.
        return start(TalentsBasicInfoActivity.class, new Intent(app(), TalentsBasicInfoActivity.class)
                .putExtra("phone", phone).putExtra("userType", userType));
    }

    /** Avatar row → "从相册选择" → the album answers a picture → the crop screen writes it where asked. */
    static byte[] pickAvatar(Activity a) throws Exception {
        File png = File.createTempFile("avatar", ".png");
        // An 8x8 RGB PNG is written to a temp file to act as the album's picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        pickInDialog(a, R.id.rl_head_talents, 1);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Answering the album starts the crop screen on the same Uri.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(png), crop.getData());
        // The crop screen never runs, so the test writes the picture to the EXTRA_OUTPUT path
        // itself; after RESULT_OK the form reads it from there. The bytes are returned so they can
        // be compared with what the server later serves.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        java.nio.file.Files.write(new File(out.getPath()).toPath(), bytes);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return bytes;
    }

    /** Label row → InputTalentsLightActivity (req 12): tap the first n labels, save, hand the result back. */
    static void pickLabels(Activity a, String userType, int n) {
        a.findViewById(R.id.ll_light).performClick();
        pick(a, (InputTalentsLightActivity light) -> {
            assertEquals(userType, light.getIntent().getStringExtra("userType"));
            GridView grid = light.findViewById(R.id.gridView);
            // Nine labels load; which ones depends on userType: the first two for a talent store
            // as 1 and 2, the first three for a boss as 7, 8 and 9.
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
            for (int k = 0; k < n; k++) clickItem(grid, k);
            light.findViewById(R.id.save).performClick();
        });
    }

    static byte[] served(String url) throws Exception {
        // Fetches the stored photo URL over real HTTP, so the check covers the upload and the
        // serving of the file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static void finishLandsOnMain(Activity a, int button) {
        // Clearing earlier picker intents makes waitForStarted see only what the finish button
        // starts.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(button).performClick();
        assertEquals(TalentsMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
    }

    @Test
    public void newTalentFillsFormAndLandsOnMain() throws Exception {
        TalentsBasicInfoActivity a = newUserForm("13800000051", "1");
        byte[] png = pickAvatar(a);
        ((EditText) a.findViewById(R.id.txt_show_name)).setText("李娜");
        // Worked mapping: gender row 1 shows 女 and stores sex 2; age row 9 gives "25"; work-years
        // row 3 gives "3"; state row 2 shows 离职-寻找工作 and stores workingstate 3.
        pickInDialog(a, R.id.rl_gender, 1);
        pickInDialog(a, R.id.txt_show_age, 9);
        pickInDialog(a, R.id.txt_show_workyear, 3);
        pickInDialog(a, R.id.tvPositionState, 2);
        pickLabels(a, "1", 2);
        assertTrue(screen(a).contains("女\n年龄\n25\n岁\n工作年限\n3\n年\n就职状态\n离职-寻找工作"));
        assertEquals(2, ((GridView) a.findViewById(R.id.grBiaoQian)).getAdapter().getCount());
        finishLandsOnMain(a, R.id.btn_finish_personal);

        Store.User u = user("13800000051");
        assertEquals(Arrays.asList(1, "李娜", 2, "25", "3", 3, Arrays.asList(1, 2)),
                Arrays.asList(u.usertype, u.name, u.sex, u.age, u.workingage, u.workingstate, u.labels));
        // The stored URL ends in .jpg even though PNG bytes were uploaded, and the served bytes
        // still match exactly.
        assertTrue(u.photo.startsWith(ApiConfig.apiImgUrl) && u.photo.endsWith(".jpg"));
        assertArrayEquals(png, served(u.photo));
        // The user type is saved in the UserInfo preferences as well.
        assertEquals("1", app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("usertype", null));
    }

    @Test
    public void formAsksForAvatarThenName() throws Exception {
        TalentsBasicInfoActivity a = newUserForm("13800000052", "1");
        // Checks run in order, avatar first and then name, and no user is stored until the form
        // passes them.
        a.findViewById(R.id.btn_finish_personal).performClick();
        waitForToast("请选择头像");
        pickAvatar(a);
        a.findViewById(R.id.btn_finish_personal).performClick();
        waitForToast("请填写姓名");
        assertEquals(null, user("13800000052"));
        // Choosing nine labels triggers the eight-label limit toast.
        pickLabels(a, "1", 9);
        assertEquals("最多只能选择八个标签", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newBossFillsCompanyFormAndLandsOnMain() throws Exception {
        TalentsBasicInfoActivity a = newUserForm("13800000053", "2");
        String screen = screen(a);
        // In boss mode the rows are relabeled as company fields.
        assertTrue(screen, screen.contains("公司职位") && screen.contains("公司全称") && screen.contains("公司规模")
                && screen.contains("公司地址") && screen.contains("公司亮点"));
        pickAvatar(a);
        ((EditText) a.findViewById(R.id.txt_show_name)).setText("王强");
        // Boss mapping: gender row 0 stores sex 1, rl_age row 0 gives title 老板, and rl_nowposition
        // row 2 gives firmsize 3.
        pickInDialog(a, R.id.rl_gender, 0);
        pickInDialog(a, R.id.rl_age, 0);
        ((EditText) a.findViewById(R.id.txt_show_workyear)).setText("美丽人生美容院");
        pickInDialog(a, R.id.rl_nowposition, 2);
        ((EditText) a.findViewById(R.id.tvPositionState)).setText("福田区深南大道1号");
        pickLabels(a, "2", 3);
        finishLandsOnMain(a, R.id.btn_finish_personal);

        Store.User u = user("13800000053");
        assertEquals(Arrays.asList(2, "王强", 1, "老板", "美丽人生美容院", 3, "福田区深南大道1号", Arrays.asList(7, 8, 9)),
                Arrays.asList(u.usertype, u.name, u.sex, u.title, u.company, u.firmsize, u.address, u.labels));
        assertEquals("2", app().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("usertype", null));
    }

    static TalentsBasicInfoActivity editor(String userType) {
        // The userId extra opens the form in edit mode, loaded from the server for the signed-in
        // user.
        return start(TalentsBasicInfoActivity.class, new Intent(app(), TalentsBasicInfoActivity.class)
                .putExtra("userId", "adds").putExtra("userType", userType));
    }

    @Test
    public void talentEditsBasicInfoAndNewAvatarIsServed() throws Exception {
        signUp("13800000054", "1", "赵敏");
        TalentsBasicInfoActivity a = editor("1");
        EditText name = a.findViewById(R.id.txt_show_name);
        waitFor(() -> "赵敏".equals(name.getText().toString()));
        // These are the values signUp leaves for a talent.
        assertTrue(screen(a).contains("男\n年龄\n25\n岁\n工作年限\n3\n年\n就职状态\n在职-暂不考虑"));
        assertEquals(2, ((GridView) a.findViewById(R.id.grBiaoQian)).getAdapter().getCount());
        byte[] png = pickAvatar(a);
        // Age rows step by one year: row 9 gives 25 and row 14 gives 30.
        pickInDialog(a, R.id.txt_show_age, 14);
        a.findViewById(R.id.btnSave).performClick();
        waitFor(a::isFinishing);
        // A successful save finishes the editor with result code 1.
        assertEquals(1, shadowOf(a).getResultCode());

        Store.User u = user("13800000054");
        assertEquals(Arrays.asList("30", "赵敏", Arrays.asList(1, 2)), Arrays.asList(u.age, u.name, u.labels));
        assertTrue(u.photo.startsWith(ApiConfig.apiImgUrl));
        assertArrayEquals(png, served(u.photo));
        TalentsBasicInfoActivity again = editor("1");
        // A reopened editor loads the new avatar into xcrHead.
        waitFor(() -> ((android.widget.ImageView) again.findViewById(R.id.xcrHead)).getDrawable() != null);
    }

    @Test
    public void failedAvatarUploadIsToldAndTheEditorLeavesNoReceiver() throws Exception {
        signUp("13800000056", "1", "周芳");
        String photo = user("13800000056").photo;
        ActivityController<TalentsBasicInfoActivity> c = Robolectric.buildActivity(TalentsBasicInfoActivity.class,
                new Intent(app(), TalentsBasicInfoActivity.class).putExtra("userId", "adds").putExtra("userType", "1")).setup();
        TalentsBasicInfoActivity a = c.get();
        waitFor(() -> "周芳".equals(tv(a, R.id.txt_show_name)));
        pickAvatar(a);
        String host = System.getProperty("qiniuUpHost");
        System.setProperty("qiniuUpHost", "http://127.0.0.1:1/qiniu"); // the storage can't be reached
        try {
            // Restoring in finally keeps the unreachable host from leaking into later tests.
            save(a, R.id.btnSave, "上传失败，请重试！");
        } finally {
            System.setProperty("qiniuUpHost", host);
        }
        assertFalse(a.isFinishing());
        // A failed upload keeps the editor open and leaves the stored photo unchanged.
        assertEquals(photo, user("13800000056").photo);
        c.pause().stop().destroy();
        // After destroy, no registered receiver may have a class nested in
        // TalentsBasicInfoActivity.
        assertTrue(shadowApp().getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver.getClass().getEnclosingClass() == TalentsBasicInfoActivity.class));
    }

    @Test
    public void bossEditsCompanyInfo() {
        signUp("13800000055", "2", "孙丽");
        synchronized (StubServer.store()) {
            // The boss gets two labels set directly in the store, under its lock.
            user("13800000055").labels = new java.util.ArrayList<>(Arrays.asList(7, 8));
        }
        TalentsBasicInfoActivity a = editor("2");
        EditText company = a.findViewById(R.id.txt_show_workyear);
        waitFor(() -> "孙丽的公司".equals(company.getText().toString()));
        String screen = screen(a);
        // signUp's boss defaults: title 店长, firmsize 2 shown as 10-20人, address 南山区.
        assertTrue(screen, screen.contains("公司职位\n店长") && screen.contains("公司规模\n10-20人")
                && screen.contains("公司地址\n南山区"));
        assertEquals(2, ((GridView) a.findViewById(R.id.grBiaoQian)).getAdapter().getCount());
        // Only the company changes; title, size and labels must survive the save.
        company.setText("孙丽美甲工作室");
        a.findViewById(R.id.btnSave).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        Store.User u = user("13800000055");
        assertEquals(Arrays.asList("孙丽美甲工作室", "店长", 2, Arrays.asList(7, 8)),
                Arrays.asList(u.company, u.title, u.firmsize, u.labels));
    }

    @Test
    public void manifestPickersOpenAndAnswer() {
        InputNowPositionActivity pos = start(InputNowPositionActivity.class, new Intent(app(), InputNowPositionActivity.class));
        ListView sub = pos.findViewById(R.id.listViewSub);
        clickItem(sub, 0);
        // Tapping the first sub-class finishes with result code 11, and the chosen name goes in
        // inputPosition.
        assertEquals(11, shadowOf(pos).getResultCode());
        Map<String, Object> firstSub = firstSubClass();
        assertEquals(firstSub.get("name"), shadowOf(pos).getResultIntent().getStringExtra("inputPosition"));

        InputAgeActivity age = start(InputAgeActivity.class, new Intent(app(), InputAgeActivity.class)
                .putExtra("age", "28").putExtra("textIntent", "年龄"));
        // The age extra prefills the field, and back returns it unchanged with result code 8.
        assertEquals("28", tv(age, R.id.companyNameEdit));
        age.findViewById(R.id.back).performClick();
        assertEquals(8, shadowOf(age).getResultCode());
        assertEquals("28", shadowOf(age).getResultIntent().getStringExtra("age"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> firstSubClass() {
        JSONObject r = new JSONObject();
        r.put("parentid", "1");
        // Returns the first entry of the stub's sub-class list for parent 1, the same list
        // InputNowPositionActivity shows.
        return ((java.util.List<Map<String, Object>>) post("positionclass/sub", r, null).get("data")).get(0);
    }
}
