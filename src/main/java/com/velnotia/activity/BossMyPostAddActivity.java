/*
 * Lets a boss user create a new job posting or edit an existing one. The presence of an "id" extra
 * picks the mode: with it, the screen loads the posting from the server, shows the delete button
 * and saves through the edit endpoint; without it, it saves through the add endpoint. Each field
 * is filled either from a local picker dialog (salary, experience, education) or from a child
 * activity whose result comes back through onActivityResult (name, city, description). The chosen
 * values are kept in the string and int fields below and read by positionadd. Every server reply
 * arrives in httpHandler: what 1 finishes on success, and what 2 fills the form.
 */
package com.velnotia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 描述：管理中心的添加职位
 *
 */
public class BossMyPostAddActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tvXz)
    TextView tvXz;
    @InjectView(R.id.tvXl)
    TextView tvXl;
    @InjectView(R.id.tvGzcs)
    TextView tvGzcs;
    @InjectView(R.id.tvGzms)
    TextView tvGzms;
    @InjectView(R.id.txt_fill)
    TextView txt_fill;
    @InjectView(R.id.txt_school)
    TextView txt_school;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.rl_pos_name)
    RelativeLayout rl_pos_name;
    @InjectView(R.id.rl_money_between)
    RelativeLayout rl_money_between;
    @InjectView(R.id.rl_expericence_request)
    RelativeLayout rl_expericence_request;
    @InjectView(R.id.rl_edu_request)
    RelativeLayout rl_edu_request;
    @InjectView(R.id.rl_work_city)
    RelativeLayout rl_work_city;
    @InjectView(R.id.rl_position_description)
    RelativeLayout rl_position_description;
    @InjectView(R.id.btnSave)
    Button btnSave;
    @InjectView(R.id.btn_delete)
    Button btn_delete;


    /**
     * The fields below hold the values sent on save. Pickers, onActivityResult and the load reply
     * in httpHandler write them, and positionadd reads them. An empty string means not chosen yet.
     */
    String inputPosition = "";//	职位名称
    String positionclass = "";//	职业id
    String min = "";//	薪资下限
    String max = "";//	薪资上限
    String jy = "";//	经验要求
    int xl = 0;// 学历要求 0 不限学历 1 高中 2 大专 3 本科 4 硕士 5 博士
    /**
     * "0" marks that no city has been picked, and positionadd rejects both "0" and "".
     */
    String cityId = "0";//	所在城市 id
    String cityName = "";//	所在城市名

    /**
     * The index here is one less than the education code, so xl = index + 1 and the label for a
     * code is educations[xl - 1].
     */
    final String[] educations = new String[]{"高中", "大专", "本科", "硕士", "博士"};
    final String[] arrayXZ = new String[]{"1000-3000", "3000-5000", "5000-8000", "8000-12000", "12000以上"};
    final String[] arrayJy = new String[]{"0年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年",
            "11年", "12年", "13年", "14年", "15年", "16年", "17年", "18年", "19年", "20年"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_position);

        initView();
    }

    private void initView() {
        back.setOnClickListener(this);
        rl_pos_name.setOnClickListener(this);
        rl_money_between.setOnClickListener(this);
        rl_expericence_request.setOnClickListener(this);
        rl_edu_request.setOnClickListener(this);
        rl_work_city.setOnClickListener(this);
        rl_position_description.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        // An "id" extra puts the screen in edit mode: the same id is sent by positionget,
        // positiondelete and the edit branch of positionadd.
        if(getIntent().hasExtra("id")){
            btn_delete.setVisibility(View.VISIBLE);
            basic.setText("编辑职位");
            positionget();
        }else {
            btn_delete.setVisibility(View.GONE);
            basic.setText("添加职位");
        }
    }

    //薪资范围
    private void selectXZFW() {
        // Splits the chosen range at '-' into min and max. For "3000-5000", indexOf("-") is 4, so
        // min = substring(0, 4) = "3000" and max = substring(5, 9) = "5000". The "/月" removal
        // changes none of these items, so indexes taken on the unmodified string still line up.
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择薪资范围").
                setItems(arrayXZ, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strXz = arrayXZ[which];
                        if (strXz.indexOf("-") != -1) {
                            min = strXz.replace("/月", "").substring(0, strXz.indexOf("-"));
                            max = strXz.replace("/月", "").substring(strXz.indexOf("-") + 1, strXz.length());

                        } else {
                            // The open-ended "12000以上" item has no '-', so it is stored as the
                            // fixed pair 12000 and 13000.
                            min = "12000";
                            max = "13000";

                        }
                        tvXz.setText(arrayXZ[which]);
                    }
                }).create();
        alertDialog.show();
    }

    //工作年限
    private void selectGZNX() {
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择").
                setItems(arrayJy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strJy = arrayJy[which];
                        // Strips the unit so only the number is sent, for example "5年" becomes
                        // "5".
                        jy = strJy.replace("年", "");
                        txt_fill.setText(strJy);
                    }
                }).create();
        alertDialog.show();
    }

    private void education() {
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("请选择学历").
                setItems(educations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog index 0..4 maps to education code 1..5. For example "本科" at index
                        // 2 gives xl = 3. Code 0 (no requirement) is only kept when nothing is
                        // picked.
                        xl = (which + 1);
                        tvXl.setText(educations[which]);
                    }
                }).create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_position_description://        填写职位描述
                Intent desIntent = new Intent(BossMyPostAddActivity.this, OrInputPositionDescriptionActivity.class);
                // The "请输入" placeholder is not passed on, so the description editor opens empty
                // instead of showing the placeholder as text.
                if (!tvGzms.getText().toString().equals("请输入"))
                    desIntent.putExtra("ms", tvGzms.getText().toString());
                // The request codes 1, 4 and 5 used here select the matching branch in
                // onActivityResult.
                startActivityForResult(desIntent, 5);
                break;
            case R.id.btnSave://        保存编辑
                positionadd();
                break;
            case R.id.btn_delete://        删除职位
                positiondelete();
                break;
            case R.id.back://        返回
                finish();
                break;
            case R.id.rl_pos_name://       填写职位名
                Intent nameIntent = new Intent(BossMyPostAddActivity.this, InputNowPositionActivity.class);
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.rl_money_between://        选择薪资范围
                selectXZFW();
                break;
            case R.id.rl_expericence_request://        填写要求经验
                selectGZNX();
                break;
            case R.id.rl_edu_request://        填写学历
                education();
                break;
            case R.id.rl_work_city://        填写工作城市
                Intent intent1 = new Intent(BossMyPostAddActivity.this, InputWishAddressActivity.class);
                startActivityForResult(intent1, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed without a result intent leaves every field unchanged.
        if (data != null) {
            switch (requestCode) {
                case 1://从职位名称返回 ：requestCode=1
                    inputPosition = data.getStringExtra("inputPosition");
                    positionclass = data.getStringExtra("positionclass");
                    txt_school.setText(inputPosition);
                    break;
                case 2://薪资返回 :requestCode=2
                    min = data.getStringExtra("min");
                    max = data.getStringExtra("max");
                    tvXz.setText((min.equals("") ? "0" : min) + (max.equals("") ? "" : ("-" + max)) + "/月");
                    break;
                case 3://工作年限返回 :requestCode=3
                    jy = data.getStringExtra("company").equals("") ? "0" : data.getStringExtra("company");
                    txt_fill.setText(jy + "年");
                    break;
                case 4://工作地点返回 : requestCode=4
                    cityId = data.getStringExtra("id");
                    cityName = data.getStringExtra("name");
                    tvGzcs.setText(cityName);
                    break;
                case 5://工作描述返回：requestCode=5
                    // An empty description puts the "请输入" placeholder back, which onClick then
                    // recognises as empty.
                    if (data.getStringExtra("ms").length() == 0) {
                        tvGzms.setText("请输入");
                    } else
                        tvGzms.setText(data.getStringExtra("ms"));
                    break;
            }

        }
    }

    private void positiondelete() {
        // The delete reply uses what 1, the same as add and edit, so a successful delete also
        // closes the screen with result 1.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("id", getIntent().getStringExtra("id"));
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positiondelete, getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    private void positionget() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("id", getIntent().getStringExtra("id"));
        // The reply arrives as what 2, which copies the stored posting into both the fields and
        // the labels.
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionget, getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }

    private void positionadd() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        // The checks run in order and only the first missing value is toasted. The name is not
        // checked directly; its positionclass id is. Education and description are not checked, so
        // xl 0 is sent when no education was chosen.
        if (positionclass.equals("")) {
            toast("请选择职业");
        } else if (min.equals("")) {
            toast("请选择薪资范围");
        } else if (max.equals("")) {
            toast("请选择薪资范围");
        } else if (jy.equals("")) {
            toast("请选择经验要求");
        } else if (cityId.equals("0") | cityId.equals("")) {
            toast("请选择所在城市");
        } else {
            jsonObject.put("positionclass", positionclass);
            jsonObject.put("salarymax", max);
            jsonObject.put("salarymin", min);
            jsonObject.put("cityid", cityId);
            jsonObject.put("experience", jy);
            jsonObject.put("education", xl);
            jsonObject.put("description", tvGzms.getText().toString());
            // The same payload goes to the edit endpoint with the id added, or to the add endpoint
            // without it.
            if (getIntent().hasExtra("id")) {
                jsonObject.put("id", getIntent().getStringExtra("id"));
                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionedit, getParam(jsonObject.toJSONString()), 1);
                httpUtil.start();
            } else {
                HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionadd, getParam(jsonObject.toJSONString()), 1);
                httpUtil.start();
            }
        }
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model1 = (ApiModel) msg.obj;
                    // "100000" is the success code. On success the screen sets result 1, sends the
                    // "finishYd" broadcast and closes. Any other code shows the server's msg.
                    if (model1.code.equals("100000")) {
                        setResult(1);
                        Intent intent = new Intent("finishYd");
                        sendBroadcast(intent);

                        finish();
                    } else {
                        toast(model1.msg);
                    }
                    break;
                case 2:
                    ApiModel model2 = (ApiModel) msg.obj;
                    Map<String, String> map = (Map) model2.data;
                    txt_school.setText(map.get("title"));
                    // Numeric map values are turned into text and a ".0" is removed, so a value
                    // such as 12.0 becomes "12" before being stored or shown.
                    positionclass = String.valueOf(map.get("positionclass")).replace(".0","");
                    inputPosition = map.get("title");
                    min = String.valueOf(map.get("salarymin")).replace(".0","");
                    max = String.valueOf(map.get("salarymax")).replace(".0","");
                    tvXz.setText(min + "-" + max + "/月");
                    txt_fill.setText(String.valueOf(map.get("experience")).replace(".0","")+"年");
                    jy = String.valueOf(map.get("experience")).replace(".0","");
                    // A missing education comes through as the string "null" and is skipped. A
                    // code of 0 sets xl but leaves the label as it is, because educations has no
                    // entry for "no requirement".
                    if(!String.valueOf(map.get("education")).equals("null")){
                        xl = Integer.valueOf(String.valueOf(map.get("education")).replace(".0","")).intValue();
                        if (xl > 0) tvXl.setText(educations[xl - 1]);
                    }
                    cityName = map.get("cityname");
                    // The server's "hostcity" becomes cityId, which positionadd sends back as
                    // "cityid".
                    cityId = String.valueOf(map.get("hostcity")).replace(".0","");
                    tvGzcs.setText(cityName);
                    tvGzms.setText(map.get("description"));
                    break;
                // 500000 carries an error text in msg.obj, which is shown as a toast.
                case 500000:
                    toast(msg.obj.toString());
                    break;
            }
        }
    };
}
