/*
 * Shows and edits one basic profile for two kinds of user, chosen by userType: "1" (talent) gets
 * personal fields, and "2" (merchant) reuses the same views for company fields such as position,
 * full name, size and address. With a "userId" extra the screen is in edit mode: onCreate fetches
 * the stored record through HttpUtil, and httpHandler fills the views from the reply according to
 * its what code. Without that extra the screen collects a new registration. Pickers write into the
 * views and into the int fields sex, positionstate and firmsize, and the labels screen leads
 * getList to rebuild the bianhao id string from the static map. Saving runs through uploadHand,
 * which may upload the head image with a token before calling register or merchantRegister, and a
 * "finish" broadcast closes the page.
 */
package com.velnotia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velnotia.R;
import com.velnotia.adapter.LabelAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.util.CrameUtils;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.XCRoundRectImageView;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * 人才基本信息页面
 */

public class TalentsBasicInfoActivity extends BaseActivity implements View.OnClickListener {
    // 拍照和相册定义参数
    private final static int TAKE_CAMERA = 1; // 相机
    private final static int TAKE_PHOTO = 2; // 相册
    private final static int PHOTO_REQUEST_CUT = 3;

    /**
     * Set from the results of request codes 8, 9 and 7 in onActivityResult; register and
     * merchantRegister read the views instead.
     */
    private String age;
    private String workyear;
    private String name;
    /**
     * One-based index into arrayState (1..4); 0 means no job state chosen yet, and register
     * rejects that.
     */
    int positionstate = 0;
    /**
     * 0 means not chosen (merchantRegister and register both reject it); selectSex stores which +
     * 1, so 男 is 1 and 女 is 2.
     */
    int sex = 0;
    /**
     * One-based index into companySizes, set by the firmsize picker or by the merchant reply.
     */
    int firmsize = 0;

    @InjectView(R.id.rl_head_talents)
    RelativeLayout rl_head_talents;

    @InjectView(R.id.rl_name)
    RelativeLayout rl_name;

    @InjectView(R.id.rl_nowposition)
    RelativeLayout rl_nowposition;

    @InjectView(R.id.rl_age)
    RelativeLayout rl_age;

    @InjectView(R.id.rl_workyear)
    RelativeLayout rl_workyear;

    @InjectView(R.id.rl_positionstate)
    RelativeLayout rl_positionstate;

    /**
     * Holds the display name for both user types; both register paths require it to be non-blank.
     */
    @InjectView(R.id.txt_show_name)
    EditText show_name;

    /**
     * Suffix next to the age value; the age watcher shows it only for userType "1" when the field
     * is non-empty.
     */
    @InjectView(R.id.tvAge)
    TextView tvAge;

    /**
     * Suffix next to the working-years value; the working-years watcher shows it only for userType
     * "1".
     */
    @InjectView(R.id.tvGZNX)
    TextView tvGZNX;

    @InjectView(R.id.tvComGm)
    TextView tvComGm;

    @InjectView(R.id.tvLd)
    TextView tvLd;

    /**
     * Shows the current job title for userType "1" (its row is hidden then) and the company size
     * text for userType "2".
     */
    @InjectView(R.id.tvNowPosition)
    TextView tvNowPosition;

    @InjectView(R.id.tvAgeTitle)
    TextView tvAgeTitle;

    @InjectView(R.id.tvGznxTitle)
    TextView tvGznxTitle;

    @InjectView(R.id.tvAddressTitle)
    TextView tvAddressTitle;

    /**
     * Age for userType "1"; for userType "2" it holds the chosen company position text that is
     * sent as "title".
     */
    @InjectView(R.id.txt_show_age)
    EditText show_age;

    @InjectView(R.id.zwFgx)
    TextView zwFgx;

    /**
     * Working years for userType "1"; for userType "2" it holds the typed company full name that
     * is sent as "company".
     */
    @InjectView(R.id.txt_show_workyear)
    EditText show_workyear;


    /**
     * Job state text for userType "1"; for userType "2" it holds the company address, and
     * merchantRegister requires it to be non-empty.
     */
    @InjectView(R.id.tvPositionState)
    EditText tvPositionState;

    /**
     * Shows the chosen labels; getList swaps it with tvBiaoQian depending on whether any label is
     * present.
     */
    @InjectView(R.id.grBiaoQian)
    GridView grBiaoQian;

    @InjectView(R.id.tvBiaoQian)
    TextView tvBiaoQian;

    @InjectView(R.id.btnSave)
    Button btnSave;

    @InjectView(R.id.rl_gender)
    RelativeLayout rl_gender;

    @InjectView(R.id.tvSex)
    TextView tvSex;

    @InjectView(R.id.xcrHead)
    XCRoundRectImageView xcrHead;

    @InjectView(R.id.btn_back)
    Button btn_back;

    @InjectView(R.id.btn_finish_personal)
    Button btn_finish;

    @InjectView(R.id.tvClick)
    TextView tvClick;

    @InjectView(R.id.basic)
    TextView basic;

    @InjectView(R.id.back)
    TextView back;

    /**
     * 亮点布局
     */
    @InjectView(R.id.ll_light)
    RelativeLayout ll_light;

    /**
     * 标签变量
     */
    String bianhao;

    /**
     * 拍照对象
     */
    CrameUtils crameUtils;
    /**
     * 拍照路径
     */
    private File mCurrentPhotoFile;

    //头像路径处理
    private String imgPath;

    /**
     * 弹框
     */
    Dialog alertDialog;
    /**
     * 启动本页面的Intent
     */
    Intent intent;
    /**
     * 弹框布局
     */
    private View popupWindowView;
    /**
     * Injected, then replaced by a new PopupWindow each time UploadPopouPhoto runs.
     */
    @Inject
    PopupWindow popupWindow;
    /**
     * 进度条
     */
    ProgressDialog progressDialog;
    /**
     * Indexed by firmsize - 1, so firmsize 3 shows "20-50人" and firmsize 6 shows "500人以上".
     */
    final String[] companySizes = new String[]{"0-10人", "10-20人", "20-50人", "50-100人", "100-500人", "500人以上"};

    /**
     * The chosen entry's text goes straight into show_age; no index is kept.
     */
    final String[] arrayGSZW = new String[]{"老板", "人事", "店长", "区域经理", "招聘负责人"};

    /**
     * Working years 0 to 20, matching the check in register that rejects values above 20.
     */
    final String[] arrayGZNX = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};

    /**
     * Ages 16 to 60, matching the bounds register enforces.
     */
    final String[] arrayAge = new String[]{"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31", "32", "33", "34", "35", "36", "37", "38", "39",
            "40", "41", "42", "43", "44", "45", "46", "47", "48", "49",
            "50", "51", "52", "53", "54", "55", "56", "57", "58", "59", "60"};

    /**
     * Indexed by positionstate - 1: a server workingstate of 2 shows "在职-寻找工作".
     */
    final String[] arrayState = new String[]{"在职-暂不考虑", "在职-寻找工作", "离职-寻找工作", "新手-寻找工作"};
    /**
     * "1" selects the talent layout and the register path; any other value takes the merchant path
     * in uploadHand.
     */
    String userType = "";
    /**
     * Label id string to a map with "id", "usertype" and "label". Being static, it is shared by
     * every instance and reachable from other classes; onCreate replaces it with an empty map each
     * time the activity is created.
     */
    public static Map<String,Map<String, String>> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfo_personal);
        intent = getIntent();
        // Starts with no labels, so bianhao stays null until a server reply or the labels screen
        // fills the map.
        map = new HashMap<>();
        crameUtils = new CrameUtils();
        // The launching intent's userType wins; otherwise the stored user type from the base
        // activity is used.
        if (intent.hasExtra("userType")){
            userType = intent.getStringExtra("userType");
        }else {
            userType = getUsertype();
        }
        // Both operands of the single & are evaluated. With a "userId" extra the page edits an
        // existing talent: the registration buttons are hidden, Save is shown and the record is
        // requested.
        if (intent.hasExtra("userId")&userType.equals("1")){
            btn_back.setVisibility(View.GONE);
            btn_finish.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            getCenter();
        }if (intent.hasExtra("userId")&userType.equals("2")){
            btn_back.setVisibility(View.GONE);
            btn_finish.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            getMerchantGet();
        }
        // Listeners and relabelling run after the load request has been started.
        initView();
        //注册广播接收器
        registerBoradcastReceiver();
    }

    /**
     * Routes every clickable row and button to onClick, then adapts titles, hints and focus to
     * userType.
     */
    private void initView() {
        btn_finish.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        back.setOnClickListener(this);
        tvClick.setOnClickListener(this);
        rl_age.setOnClickListener(this);
        rl_head_talents.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        ll_light.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_workyear.setOnClickListener(this);
        rl_nowposition.setOnClickListener(this);
        rl_positionstate.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        basic.setText("基本资料");
        // The merchant layout reuses the talent views under new titles; the field meanings change
        // but the view ids stay the same.
        if (userType.equals("2")){
            //公司职位
            tvAgeTitle.setText("公司职位");
            show_age.setHint(getResources().getString(R.string.txt_selected));
            show_age.setOnClickListener(this);
            //公司全称
            tvGznxTitle.setText("公司全称");
            //公司规模
            tvComGm.setText("公司规模");
            //公司地址
            tvAddressTitle.setText("公司地址");
            tvPositionState.setHint(getResources().getString(R.string.txt_notfilled));
            //公司亮点
            tvLd.setText("公司亮点");

            // Not focusable, so a tap goes to the rl_nowposition row, which opens the company size
            // picker.
            tvNowPosition.setFocusable(false);

            // The company position comes only from the selectGSZW picker, so the keyboard is kept
            // away.
            show_age.setFocusable(false);

            // Unlike age, the company name stays focusable and is typed by hand.
            show_workyear.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }else {

            // For talents the job state, age and working years are picker-only: they are made
            // non-focusable so a tap reaches onClick instead of opening the keyboard.
            tvPositionState.setFocusable(false);

            tvPositionState.setOnClickListener(this);

            show_age.setOnClickListener(this);

            show_workyear.setOnClickListener(this);

            show_age.setFocusable(false);

            show_workyear.setFocusable(false);

            // Talents do not use the current position row, so the row and its divider are hidden.
            rl_nowposition.setVisibility(View.GONE);

            zwFgx.setVisibility(View.GONE);
        }

        //修改GridView每项，进入标签详情
        grBiaoQian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                {
                    Intent lightIntent = new Intent(TalentsBasicInfoActivity.this, InputTalentsLightActivity.class);
                    startActivityForResult(lightIntent , 12);
                }
            }
        });

        //年龄监听
        show_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (userType.equals("1")){
                        tvAge.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvAge.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //工作年限监听
        show_workyear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses count, the number of characters this change inserted; setText from the
                // picker inserts the whole value, so a picked value shows the suffix.
                if (count > 0) {
                    if (userType.equals("1")){
                        tvGZNX.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvGZNX.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Handles each screen this activity starts: 7, 8 and 9 return text fields, CrameUtils.CAMERA
     * and ALBUM feed the crop step, 10 to 12 return sex, position and labels, and 13 is the
     * finished crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 7, 8 and 9 the result code must equal the request code; a cancelled screen changes
        // nothing, and an empty returned string is ignored.
        if (requestCode == 7 && resultCode == 7) {
            if (null != data) {
                try {
                    String strName = data.getStringExtra("name");
                    if (null != strName && strName.length() > 0) {
                        name = strName;
                        show_name.setText(name);
                    }
                } catch (Exception ex) {

                }
            }

        } else if (requestCode == 8 && resultCode == 8) {
            if (null != data) {
                try {
                    String strAge = data.getStringExtra("age");
                    if (null != strAge && strAge.length() > 0) {
                        age = strAge;
                        show_age.setText(age);
                    }
                } catch (Exception ex) {

                }
            }
        } else if (requestCode == 9 && resultCode == 9) {
            if (null != data) {
                try {
                    String strWorkyear = data.getStringExtra("workyear");
                    if (null != strWorkyear && strWorkyear.length() > 0) {
                        workyear = strWorkyear;
                        show_workyear.setText(workyear);
                    }
                } catch (Exception ex) {
                }
            }
        } else if (requestCode == CrameUtils.CAMERA & resultCode == RESULT_OK) {
            try {
                if (crameUtils.saveFile != null) {
                    Uri uri = Uri.fromFile(crameUtils.saveFile);
                    crameUtils.cropImage(this,uri, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getWidth(), 13, true);
                }
            } catch (Exception ex) {
            }
        } else if (requestCode == CrameUtils.ALBUM & resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    crameUtils.cropImage(this, data.getData(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getWidth(), 13, true);
                }
            } catch (Exception ex) {
            }
        }else if(requestCode == 10){
            if (null != data) {
                try {
                    String strSex = data.getStringExtra("sex");
                    tvSex.setText(strSex);
                } catch (Exception ex) {

                }
            }
        }else if (requestCode==11){
            if (null != data) {
                try {
                    if (userType.equals("2")){
                        show_age.setText(data.getStringExtra("inputPosition"));
                    }else {
                        tvNowPosition.setText(data.getStringExtra("inputPosition"));
                    }
                } catch (Exception ex) {

                }
            }
        }else if (requestCode==12){
            try {
                getList();
            } catch (Exception ex) {
            }
        } else if (requestCode == 13 & resultCode == RESULT_OK) {
            if (null != data) {
                try {
                    BitmapUtils bitmapUtils = new BitmapUtils(TalentsBasicInfoActivity.this);
                    imgPath = crameUtils.saveFile.getAbsolutePath();
                    xcrHead.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    bitmapUtils.display(xcrHead,imgPath);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Copies every entry of the shared map into the adapter list and joins their ids into bianhao
     * with ";". When the map is empty, bianhao is left null, which both register paths reject.
     */
    private void getList() {
        List<Map<String, String>> list = new ArrayList<>();
        bianhao = null;
        // HashMap iteration order decides the order of ids in bianhao, not the order in which
        // labels were added.
        for (Map<String,String> labelMap : map.values()) {
            list.add(labelMap);
            Object string = labelMap.get("id");
            if (bianhao==null){
                // Keeps the text before the first '.', so an id of "3.0" becomes "3", and ids
                // "3.0" and "12.0" yield "3;12" or "12;3". Each id must contain a '.', because
                // indexOf returns -1 without one and substring then throws.
                bianhao = string.toString().substring(0,string.toString().indexOf("."));
            }else {
                bianhao = bianhao + ";"+ string.toString().substring(0,string.toString().indexOf("."));
            }
        }
        // With no labels the placeholder text is shown instead of the grid.
        if (list.size()>0){
            tvBiaoQian.setVisibility(View.GONE);
            grBiaoQian.setVisibility(View.VISIBLE);
        }else {
            tvBiaoQian.setVisibility(View.VISIBLE);
            grBiaoQian.setVisibility(View.GONE);
        }
        LabelAdapter adapter = new LabelAdapter(TalentsBasicInfoActivity.this,list,10);
        grBiaoQian.setAdapter(adapter);
    }

    /**
     * 数据回调
     */
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1: {//人才注册返回
                    ApiModel model = (ApiModel) msg.obj;
                    // Only code "100000" counts as success: the returned data is saved as the user
                    // info and the main page is opened.
                    if (model.code.equals("100000")) {
                        ((MyApplication) getApplication()).saveUserInfo((Map<String, String>) model.data);
                        Intent intent = new Intent(TalentsBasicInfoActivity.this, TalentsMainActivity.class);
                        startActivity(intent);
                    } else {
                        toast(model.msg);
                    }
                    break;
                }
                case 2://人才信息
                    ApiModel model2 = (ApiModel) msg.obj;
                    // Values in data may be numbers despite the String generics, so each is read
                    // through String.valueOf; replace(".0","") turns a value such as 25.0 into
                    // "25".
                    Map<String, String> map2 = (Map<String, String>) model2.data;
                    BitmapUtils bitmapUtils = new BitmapUtils(TalentsBasicInfoActivity.this);
                    bitmapUtils.display(xcrHead,map2.get("photo"));
                    // Kept so a save without a new photo resends the current head URL.
                    strHead = String.valueOf(map2.get("photo"));
                    show_name.setText(map2.get("name"));
                    tvSex.setText(map2.get("sexname"));
                    // A missing sex becomes "null" and makes Integer.valueOf throw; the same holds
                    // for workingstate below.
                    sex = Integer.valueOf(String.valueOf(map2.get("sex")).replace(".0",""));
                    show_age.setText(String.valueOf(map2.get("age")).replace(".0",""));
                    show_workyear.setText(String.valueOf(map2.get("workingage")).replace(".0",""));
                    tvNowPosition.setText(String.valueOf(map2.get("currtitle")));
                    tvPositionState.setText(String.valueOf(map2.get("workingstatename")));
                    positionstate = Integer.valueOf(String.valueOf(map2.get("workingstate")).replace(".0",""));
                    String strWorkingState = String.valueOf(map2.get("workingstate")).replace(".0","");
                    // workingstate must be 1 to 4; for example 3 selects arrayState[2] "离职-寻找工作",
                    // while 0 or 5 would be out of bounds. This text replaces the server's state
                    // name set just above.
                    int strState = Integer.valueOf(strWorkingState);
                    tvPositionState.setText(arrayState[strState - 1]);
                    // Each label is stored under its id, so an id already in the map is
                    // overwritten rather than added twice.
                    String labelsJson = String.valueOf(map2.get("labels"));
                    try {
                        JSONArray jsonArray = new JSONArray(labelsJson);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String, String> jMap = new HashMap();
                            jMap.put("id", jsonObject.getString("id"));
                            jMap.put("usertype", jsonObject.getString("usertype"));
                            jMap.put("label", jsonObject.getString("label"));
                            map.put(jsonObject.getString("id"),jMap);
                        }
                        // Rebuilds bianhao right away, so saving without opening the labels screen
                        // still passes the label check.
                        getList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // On success the caller receives result code 1 with the original intent, and the
                // page closes; on failure only the server message is shown.
                case 3: {//修改完成返回（个人中心->基本信息->保存）
                    ApiModel apiModel = (ApiModel) msg.obj;
                    if (apiModel.code.equals("100000")) {
                        Intent intent = getIntent();
                        setResult(1,intent);
                        finish();
                    }else {
                        toast(apiModel.msg);
                    }
                    break;
                }
                // Same flow as talent registration: the user info is saved and the main page is
                // opened.
                case 4: {//商家注册接口
                    ApiModel model4 = (ApiModel) msg.obj;
                    if (model4.code.equals("100000")) {
                        ((MyApplication) getApplication()).saveUserInfo((Map<String, String>) model4.data);
                        Intent intent = new Intent(TalentsBasicInfoActivity.this, TalentsMainActivity.class);
                        startActivity(intent);
                    } else {
                        toast(model4.msg);
                    }
                    break;
                }
                // Maps company fields into the reused views: title goes to show_age, company to
                // show_workyear, and address to tvPositionState.
                case 5://公司信息
                    ApiModel model5 = (ApiModel) msg.obj;
                    Map<String, String> info = (Map<String, String>) model5.data;
                    BitmapUtils bitmapUtils2 = new BitmapUtils(TalentsBasicInfoActivity.this);
                    bitmapUtils2.display(xcrHead, String.valueOf(info.get("photo")));
                    strHead = String.valueOf(info.get("photo"));
                    show_name.setText(info.get("name"));
                    tvSex.setText(info.get("sexname"));
                    sex = Integer.valueOf(String.valueOf(info.get("sex")).replace(".0",""));
                    show_age.setText(info.get("title"));
                    show_workyear.setText(info.get("company"));
                    firmsize = Integer.valueOf(String.valueOf(info.get("firmsize")).replace(".0",""));
                    // firmsize must be 1 to 6; for example 2 shows "10-20人", and 0 would be out of
                    // bounds.
                    tvNowPosition.setText(companySizes[firmsize-1]);
                    tvPositionState.setText(info.get("address"));
                    String labels = String.valueOf(info.get("labels"));
                    try {
                        JSONArray jsonArray = new JSONArray(labels);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String, String> jMap = new HashMap();
                            jMap.put("id", jsonObject.getString("id"));
                            jMap.put("usertype", jsonObject.getString("usertype"));
                            jMap.put("label", jsonObject.getString("label"));
                            map.put(jsonObject.getString("id"),jMap);
                        }
                        getList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // On failure, msg.obj carries the text to show.
                case 500000://失败
                    toast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * URL of the head image loaded from the server; it stays empty for a new registration unless a
     * photo is uploaded.
     */
    String strHead = "";

    /**
     * Builds a full-screen, focusable popup with cancel, camera and album rows and shows it at the
     * bottom of the head row. The camera and album rows start the same CrameUtils flows as
     * photo().
     */
    private void UploadPopouPhoto() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupWindowView = inflater.inflate(R.layout.popwindow_upload, null);
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background drawable is set so that a touch outside the window or the back key can
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popupAnimation);
            RelativeLayout cacelUpload = (RelativeLayout)popupWindowView.findViewById(R.id.cacelUpload);
            cacelUpload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            RelativeLayout cameraUpload = (RelativeLayout)popupWindowView.findViewById(R.id.cameraUpload);
            cameraUpload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    popupWindow.dismiss();
                    crameUtils.camera(TalentsBasicInfoActivity.this);
                }
            });

            RelativeLayout albumUpload = (RelativeLayout)popupWindowView.findViewById(R.id.albumUpload);
            albumUpload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    popupWindow.dismiss();
                    crameUtils.album(TalentsBasicInfoActivity.this);
                }
            });

            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.rl_head_talents);
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches by view id; several ids share one action, because the visible button or field
     * differs between the two layouts.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // btnSave (edit mode) and btn_finish_personal (registration) both submit through
            // uploadHand; onCreate decides which of them is visible.
            case R.id.btnSave:
                uploadHand();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_gender:
                selectSex();
                break;
            case R.id.btn_back:
                // Opens the find page with the phone number from the launching intent; this page
                // is not finished.
                Intent backIntent = new Intent(this, PublicFindActivity.class);
                backIntent.putExtra("phone", intent.getStringExtra("phone"));
                startActivity(backIntent);
                break;
            case R.id.rl_head_talents://头像
                photo();
                break;
            // The row reacts only for merchants; talents open the age picker by tapping the field
            // itself.
            case R.id.rl_age:
                if (userType.equals("2")){
                    selectGSZW();
                }
                break;
            case R.id.txt_show_age:
                if (userType.equals("2")){
                    selectGSZW();
                }else {
                    age();
                }
                break;
            case R.id.rl_workyear:
                if (userType.equals("1")){
                    gznx();
                }
                break;
            case R.id.txt_show_workyear:
                if (userType.equals("1")){
                    gznx();
                }
                break;
            case R.id.rl_nowposition:
                if (userType.equals("2")) {
                    firmsize();
                } else {
                    Intent nowpositionIntent = new Intent(this, InputNowPositionActivity.class);
                    startActivityForResult(nowpositionIntent, 11);
                }
                break;

            case R.id.rl_positionstate:
                if (userType.equals("1")){
                    selectPositionstate();
                }
                break;
            case R.id.tvPositionState:
                if (userType.equals("1")){
                    selectPositionstate();
                }
                break;
            // Opens the labels screen with the user type; its return as request 12 rebuilds the
            // grid.
            case R.id.ll_light:
                {
                    Intent lightIntent = new Intent(this, InputTalentsLightActivity.class);
                    lightIntent.putExtra("userType",userType);
                    startActivityForResult(lightIntent , 12);
                }
                break;
            case R.id.grBiaoQian:
                {
                    Intent lgrIntent = new Intent(this, InputTalentsLightActivity.class);
                    lgrIntent.putExtra("userType",userType);
                    startActivityForResult(lgrIntent,12);
                }
                break;
            case R.id.tvClick:
                {
                    Intent lgrIntent = new Intent(this, InputTalentsLightActivity.class);
                    lgrIntent.putExtra("userType",userType);
                    startActivityForResult(lgrIntent,12);
                }
                break;
            case R.id.btn_finish_personal:
                uploadHand();
                break;
            default:
                break;
        }
    }



    /**
     * which is zero-based, so picking the third item "离职-寻找工作" stores positionstate 3.
     */
    private void selectPositionstate() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择就职状态").setItems(arrayState, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positionstate = which + 1;
                tvPositionState.setText(arrayState[which]);
            }
        }).create();
        alertDialog.show();
    }


    /**
     * Stores sex as which + 1, so 男 is 1 and 女 is 2; 0 remains only while nothing has been picked.
     */
    private void selectSex() {
        final String[] sexes = new String[]{"男", "女"};
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择性别").setItems(sexes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sex = which + 1;
                tvSex.setText(sexes[which]);
            }
        }).create();
        alertDialog.show();
    }

    /**
     * Only the text is set; register later parses the field text back into a number.
     */
    private void gznx() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择工作年限").setItems(arrayGZNX, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show_workyear.setText(arrayGZNX[which]);
            }
        }).create();
        alertDialog.show();
    }

    /**
     * Only the text is set; register reads it back and checks that it lies between 16 and 60.
     */
    private void age() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择年龄").setItems(arrayAge, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show_age.setText(arrayAge[which]);
            }
        }).create();
        alertDialog.show();
    }

    /**
     * The chosen position text is written into show_age, which merchantRegister sends as "title".
     */
    private void selectGSZW() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择公司职位").setItems(arrayGSZW, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show_age.setText(arrayGSZW[which]);
            }
        }).create();
        alertDialog.show();
    }

    /**
     * which 2 stores firmsize 3 and shows "20-50人", keeping the int and the text in step.
     */
    private void firmsize() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("公司规模").setItems(companySizes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                firmsize = which + 1;
                tvNowPosition.setText(companySizes[which]);
            }
        }).create();
        alertDialog.show();
    }

    /**
     * Held in the alertDialog field so the item listener can dismiss it. The camera or album
     * result returns to onActivityResult and goes through cropping before imgPath is set.
     */
    private void photo() {
        final String[] photoSources = new String[]{"用相机拍照", "从相册选择"};
        alertDialog = new AlertDialog.Builder(this).setTitle("请选择")
                .setItems(photoSources, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            alertDialog.dismiss();
                            //打开相机
                            crameUtils.camera(TalentsBasicInfoActivity.this);
                        } else {
                            alertDialog.dismiss();
                            //打开图库
                            crameUtils.album(TalentsBasicInfoActivity.this);
                        }
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Shows progress and then either submits at once or uploads the new head image first. Without
     * a new image, registration asks for one, while edit mode submits with "" so the stored
     * strHead is reused.
     */
    private void uploadHand() {
        //启动进度条
        progressDialog = ProgressDialog.show(this, "", "正在处理,请稍后...");
        progressDialog.show();
        if (imgPath == null) {
            progressDialog.dismiss();
            if (!intent.hasExtra("userId")){
                toast("请选择头像");
            }else {
                if (userType.equals("1")){
                    register("");
                }else {
                    merchantRegister("");
                }
            }
        } else {
            // With a new image, the file is posted to ApiConfig.qiniuuptoken, and the reply's data
            // map must contain "uptoken" for the Qiniu upload.
            HttpUtils hu = new HttpUtils();
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("filePath", new File(imgPath));
            hu.send(HttpRequest.HttpMethod.POST, ApiConfig.qiniuuptoken, rp, new RequestCallBack<String>() {
                //获取上传凭证
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    ApiModel apiModel = gson.fromJson(responseInfo.result, ApiModel.class);
                    // Guards against a reply that is missing or has non-map data before the cast
                    // below.
                    if (apiModel == null || !(apiModel.data instanceof Map)) {
                        progressDialog.dismiss();
                        toast("上传失败，请重试！");
                        return;
                    }
                    Map<String, String> map2 = (Map<String, String>) apiModel.data;
                    //上传到七牛
                    Configuration config = new Configuration.Builder()
                            .chunkSize(256 * 1024)  //分片上传时，每片的大小
                            .putThreshhold(512 * 1024)  // 启用分片上传阀值
                            .connectTimeout(10) // 链接超时（秒）
                            .responseTimeout(60) // 服务器响应超时（秒）
                            .zone(ApiConfig.qiniuZone()) // 设置区域
                            .build();
                    UploadManager uploadManager = new UploadManager(config);
                    // The object key is the current time down to milliseconds plus ".jpg", so two
                    // uploads within the same millisecond would share a key.
                    String key = DateTimeUtil.getUserDate("yyyyMMddHHmmssSSS") + ".jpg";
                    String token = map2.get("uptoken");
                    uploadManager.put(imgPath, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                            Log(key + "," + info + "," + response);
                            // A failed upload only shows a message; on success the public URL
                            // ApiConfig.apiImgUrl + key is passed on, and the dialog closes after
                            // validation has run.
                            if (!info.isOK()) {
                                toast("上传失败，请重试！");
                            } else if (userType.equals("1")){
                                register(ApiConfig.apiImgUrl + key);
                            }else {
                                merchantRegister(ApiConfig.apiImgUrl + key);
                            }
                            progressDialog.dismiss();
                        }
                    }, null);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A token request failure is only logged, and the dialog is closed without a
                    // message.
                    Log(s);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 人才注册网络请求
     */
    private void register(String phot) {
        if (show_name.getText().toString().trim().length() == 0) {
            toast("请填写姓名");
        } else {
            if (sex == 0) {
                toast("请选择性别");
            } else {
                String age = show_age.getText().toString().trim();
                if (age.length() == 0) {
                    toast("请填写年龄");
                } else {
                    // Integer.valueOf throws NumberFormatException on non-numeric text; the age
                    // text normally comes from the age picker or the server reply.
                    if (Integer.valueOf(age) < 16){
                        toast("年龄输入错误");
                    }else if (Integer.valueOf(age) > 60){
                        toast("年龄输入错误");
                    }else {
                        String workyear = show_workyear.getText().toString().trim();

                        if ((workyear.length() == 0)) {
                            toast("请填写工作年限");
                        } else if (Integer.valueOf(workyear) > 20) {
                            toast("工作年限只能小于20年");
                        } else if (positionstate == 0) {
                            toast("请选择就职状态");
                        } else if (bianhao == null){
                            toast("请选择个人亮点");
                        } else {
                            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                            // A non-empty phot is the URL of the image just uploaded; otherwise
                            // the head image loaded from the server is resent.
                            if (!phot.equals("")) {
                                object.put("imgurl", phot);
                            } else {
                                object.put("imgurl", strHead);
                            }
                            object.put("username", show_name.getText());
                            object.put("sex", sex);
                            object.put("age", show_age.getText());
                            object.put("workingage", show_workyear.getText());
                            object.put("workingstate", positionstate);
                            object.put("label", bianhao);
                            // New registrations add the phone from the launching intent, the
                            // device model, the OS and the location (getLocation(1) as longitude
                            // and getLocation(0) as latitude).
                            if (!intent.hasExtra("userId")){
                                object.put("phone", intent.getStringExtra("phone"));
                                object.put("deviceid", getMobilePhoneModel());
                                object.put("osname", "android");
                                object.put("version", getMobilePhoneRelease());
                                object.put("longitude", getLocation(1));
                                object.put("latitude", getLocation(0));
                                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST,
                                        ApiConfig.register, getParam(object.toJSONString()),1);
                                httpUtil.start();
                            }else {
                                object.put("userid", getUid());
                                object.put("usertype", userType);
                                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST,
                                        ApiConfig.talentedit, getParam(object.toJSONString()),3);
                                httpUtil.start();
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 商家注册网络请求
     */
    private void merchantRegister(String phot) {
        if (show_name.getText().toString().trim().length() == 0) {
            toast("请填写姓名");
        } else if (sex == 0) {
            toast("请选择性别");
        }else if (show_age.getText().toString().trim().length() == 0) {
            toast("请填写公司职位");
        }else if (show_workyear.getText().toString().trim().length() == 0) {
            toast("请填写公司全称");
        }else if (tvNowPosition.getText().toString().equals("请选择")) {
            toast("请选择公司规模");
        }else if (tvPositionState.getText().toString().equals("")) {
            toast("请填写公司地址");
        }else if (bianhao == null){
            toast("请选择公司亮点");
        }else {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            if (!phot.equals("")) {
                jsonObject.put("imgurl", phot);
            } else {
                jsonObject.put("imgurl", strHead);
            }
            jsonObject.put("username", show_name.getText().toString());
            jsonObject.put("sex", sex);
            jsonObject.put("title", show_age.getText().toString());
            jsonObject.put("company", show_workyear.getText().toString());
            jsonObject.put("firmsize", firmsize);
            jsonObject.put("address", tvPositionState.getText().toString());
            jsonObject.put("label", bianhao);
            // Always sent as "1" for every merchant submission.
            jsonObject.put("nature", "1");
            if (!intent.hasExtra("userId")){
                jsonObject.put("deviceid", getMobilePhoneModel());
                jsonObject.put("osname", "android");
                jsonObject.put("version", getMobilePhoneRelease());
                jsonObject.put("longitude", getLocation(1));
                jsonObject.put("latitude", getLocation(0));
                jsonObject.put("phone", intent.getStringExtra("phone"));
                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST,
                        ApiConfig.merchantRegister, getParam(jsonObject.toJSONString()),4);
                httpUtil.start();
            }else {
                jsonObject.put("userid", getUid());
                jsonObject.put("usertype", userType);
                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST,
                        ApiConfig.merchantedit, getParam(jsonObject.toJSONString()),3);
                httpUtil.start();
            }
        }
    }
    /**
     * 人才信息
     */
    private void getCenter() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", userType);
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST,
                ApiConfig.talentget, getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }
    /**
     * 公司信息
     */
    private void getMerchantGet() {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("userid", getUid());
            jsonObject.put("usertype", userType);
            HttpUtil httpUtil = new HttpUtil<>(this, httpHandler, ApiModel.class, HttpUtil.POST,
                    ApiConfig.merchantget, getParam(jsonObject.toJSONString()),5);
            httpUtil.start();
    }

    /**
     * 注册广播接收器
     * 注册广播主要分四步：new intentFilter -> add action -> new 接收器 -> registerReceiver
     */
    @Override
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finish");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so a destroyed page no longer receives "finish".
        unregisterReceiver(mBroadcastReceiver);
    }
    /**
     * 创建广播接收器
     * 继承BroadcastReceiver方法，在onReceiver中处理方法会在广播接收器匹配上action之后回调
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        // Any broadcast with action "finish" closes this page, whichever mode it is in.
        public void onReceive(Context context, Intent intent){
            if(intent.getAction().equals("finish")){
                finish();//广播接收之后关闭页面
            }
        }
    };
}
