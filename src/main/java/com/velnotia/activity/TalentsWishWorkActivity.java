/*
 * Edits the user's desired job: position, monthly salary and city. On open, expectworkGet fetches
 * saved values (reply what 2) and fills both fields and labels; each row opens a picker whose
 * result is stored in the matching field; Save checks the values and posts them (reply what 1).
 * The saving flag is shared by expectwork and the handler so that server errors are shown only for
 * a save, not for the initial fetch.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.velnotia.R;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 期望工作（人才）：期望职位、期望薪资、期望城市
 * 打开时用 expectwork/get 回填，保存用 expectwork
 */
public class TalentsWishWorkActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.iv_head)
    ImageView iv_head;
    @InjectView(R.id.txt_name)
    TextView txt_name;
    @InjectView(R.id.rl_wish_name)
    RelativeLayout rl_wish_name;
    @InjectView(R.id.rl_wish_money)
    RelativeLayout rl_wish_money;
    @InjectView(R.id.rl_wish_address)
    RelativeLayout rl_wish_address;
    @InjectView(R.id.tv_wish_name)
    TextView tv_wish_name;
    @InjectView(R.id.tv_wish_money)
    TextView tv_wish_money;
    @InjectView(R.id.tv_wish_address)
    TextView tv_wish_address;
    @InjectView(R.id.btnSave)
    Button btnSave;

    /**
     * These fields hold what the save request sends; they start empty and are filled by the fetch
     * or by picker results.
     */
    String positionclass = "";//期望职位 id
    String title = "";//期望职位名称
    String salary = "";//期望薪资（元/月）
    String cityId = "";//期望城市（区县）id
    String cityName = "";//期望城市名称
    /**
     * True from the moment a save request starts until its reply or error arrives.
     */
    boolean saving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_work);
        initView();
        expectworkGet();
    }

    private void initView() {
        back.setOnClickListener(this);
        rl_wish_name.setOnClickListener(this);
        rl_wish_money.setOnClickListener(this);
        rl_wish_address.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        basic.setText("期望工作");
        Intent intent = getIntent();
        // Name and avatar URL come from the launching Intent; missing extras leave the layout
        // defaults.
        if (intent.getStringExtra("name") != null) {
            txt_name.setText(intent.getStringExtra("name"));
        }
        if (intent.getStringExtra("tx") != null) {
            new BitmapUtils(this).display(iv_head, intent.getStringExtra("tx"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_wish_name://期望职位
                Intent nameIntent = new Intent(this, InputWishNameActivity.class);
                nameIntent.putExtra("zw", "1");
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.rl_wish_money://期望薪资
                Intent moneyIntent = new Intent(this, InputWishMoneyActivity.class);
                // Sends the current salary, or the placeholder text when none is set yet.
                moneyIntent.putExtra("xz", salary.equals("") ? "请输入" : salary);
                startActivityForResult(moneyIntent, 2);
                break;
            case R.id.rl_wish_address://期望城市
                Intent addressIntent = new Intent(this, InputWishAddressActivity.class);
                startActivityForResult(addressIntent, 3);
                break;
            case R.id.btnSave:
                expectwork();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers closed without returning data leave all fields untouched.
        if (data == null) {
            return;
        }
        // Each picker must answer with the same code it was started with; any other pairing is
        // ignored.
        if (requestCode == 1 && resultCode == 1) {//职位类型返回 id、name
            positionclass = data.getStringExtra("id");
            title = data.getStringExtra("name");
            tv_wish_name.setText(title);
        } else if (requestCode == 2 && resultCode == 2) {//期望工资返回 xz（如 5000/月）
            String xz = data.getStringExtra("xz");
            // The label keeps the "/月" suffix but the stored value drops it: "5000/月" becomes
            // "5000".
            salary = xz.replace("/月", "");
            tv_wish_money.setText(xz);
        } else if (requestCode == 3 && resultCode == 3) {//工作城市返回（区县）id、name
            cityId = data.getStringExtra("id");
            cityName = data.getStringExtra("name");
            tv_wish_address.setText(cityName);
        }
    }

    /**
     * 获取期望工作（回填）
     */
    private void expectworkGet() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        // The reply is handled under what 2, which fills the form.
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.expectworkGet,
                getParam(jsonObject.toJSONString()), 2, false);
        httpUtil.start();
    }

    /**
     * 保存期望工作
     */
    private void expectwork() {
        // Checks run in order and stop at the first missing value, so only one prompt appears at a
        // time.
        if (positionclass == null || positionclass.equals("")) {
            toast("请选择期望职位");
        } else if (salary.equals("")) {
            toast("请输入期望薪资");
        } else if (cityId == null || cityId.equals("")) {
            toast("请选择期望城市");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", getUid());
            jsonObject.put("usertype", getUsertype());
            jsonObject.put("positionclass", positionclass);
            jsonObject.put("title", title);
            jsonObject.put("salary", salary);
            jsonObject.put("cityid", cityId);
            jsonObject.put("cityname", cityName);
            // Set just before sending so that an error reply to this request is shown.
            saving = true;
            HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.expectwork,
                    getParam(jsonObject.toJSONString()), 1);
            httpUtil.start();
        }
    }

    HttpHandler httpHandler = new HttpHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1://保存返回
                    saving = false;
                    ApiModel model = (ApiModel) msg.obj;
                    // "100000" means success; any other code shows the server's msg.
                    if (model.code.equals("100000")) {
                        toast("保存成功");
                        // Result code 1 with the original Intent tells the caller to refresh.
                        setResult(1, getIntent());
                        //关闭引导页
                        sendBroadcast(new Intent("finishYd"));
                        finish();
                    } else {
                        toast(model.msg);
                    }
                    break;
                case 2://回填
                    ApiModel getModel = (ApiModel) msg.obj;
                    if (getModel.data instanceof Map) {
                        Map<String, Object> map = (Map<String, Object>) getModel.data;
                        // text() turns missing values into "", and removing ".0" turns numbers
                        // such as 5000.0 into "5000" before they are reused in a later save.
                        positionclass = text(map.get("positionclass")).replace(".0", "");
                        title = text(map.get("title"));
                        salary = text(map.get("salary")).replace(".0", "");
                        cityId = text(map.get("cityid")).replace(".0", "");
                        cityName = text(map.get("cityname"));
                        // Labels are only overwritten for non-empty values, so layout placeholders
                        // stay for parts not yet set.
                        if (!title.equals("")) {
                            tv_wish_name.setText(title);
                        }
                        if (!salary.equals("")) {
                            tv_wish_money.setText(salary + "/月");
                        }
                        if (!cityName.equals("")) {
                            tv_wish_address.setText(cityName);
                        }
                    }
                    break;
                case 500000:
                    //回填失败（还没有填写期望工作）不提示
                    if (saving) {
                        // Clearing the flag keeps later fetch failures silent.
                        saving = false;
                        toast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    private String text(Object value) {
        // null becomes ""; any other value its string form.
        return value == null ? "" : String.valueOf(value);
    }
}
