/*
 * Edits or adds one work-experience record. If the launching intent carries an "id", the record is
 * fetched and the delete button shown; otherwise the screen starts empty in add mode. Each row
 * opens an input screen with a request code from 1 to 5, and onActivityResult writes the returned
 * value into the matching field and label. Dates are held as yyyy-MM-dd in begintime and endtime,
 * and toDate and toCnDate convert them to and from the year/month/day display form. Save, delete
 * and fetch share httpHandler, which acts on message code 1 for save or delete and 2 for the
 * fetched record.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Map;

import roboguice.inject.InjectView;

public class TalentsEditExpeicenceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView runs after setContentView because it dereferences the injected views of this
     * layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expericence);
        initView();
    }
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.btn_delete)
    Button btn_delete;
    @InjectView(R.id.rl_company_name)
    RelativeLayout rl_company_name;
    @InjectView(R.id.rl_work_apartment)
    RelativeLayout rl_work_apartment;
    @InjectView(R.id.rl_position_name)
    RelativeLayout rl_position_name;
    @InjectView(R.id.rl_duringtime)
    RelativeLayout rl_during_time;
    @InjectView(R.id.rl_position_description)
    RelativeLayout rl_position_description;
    @InjectView(R.id.txt_company_name)
    TextView txt_company_name;
    @InjectView(R.id.txt_work_apartment)
    TextView txt_work_apartment;
    @InjectView(R.id.txt_position_name)
    TextView txt_position_name;
    @InjectView(R.id.txt_duringtime)
    TextView txt_duringtime;
    @InjectView(R.id.txt_position_description)
    TextView txt_position_description;
    @InjectView(R.id.btnSave)
    Button btnSave;
    /**
     * These six strings are the values sent on save; they start empty, so add mode sends empty
     * strings and the input screens are first passed "".
     */
    String company = "";//公司名称
    String department = "";//所在部门
    String title = "";//职位名称
    String begintime = "";//开始时间 yyyy-MM-dd
    String endtime = "";//结束时间 yyyy-MM-dd，空为至今
    String remark = "";//工作描述
    private void initView(){
        back.setOnClickListener(this);
        // The edit-mode title is set first and is replaced by the add title when no id is present.
        basic.setText("\u4fee\u6539");
        rl_company_name.setOnClickListener(this);
        rl_work_apartment.setOnClickListener(this);
        rl_position_name.setOnClickListener(this);
        rl_during_time.setOnClickListener(this);
        rl_position_description.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        //有 id 为修改（先获取），没有为添加
        if (getIntent().hasExtra("id")) {
            btn_delete.setVisibility(View.VISIBLE);
            // The fetch is asynchronous, so the fields stay empty until handler case 2 fills them.
            workedget();
        } else {
            basic.setText("添加");
            btn_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Each row passes the current value under "name" so the input screen can prefill it; the
     * request codes 1 to 5 are the cases matched in onActivityResult.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_company_name:
                Intent nameIntent = new Intent(this, InputCompanyNameActivity.class);
                nameIntent.putExtra("name", company);
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.rl_work_apartment:
                Intent apartmentIntent = new Intent(this, InputWorkApartmentActivity.class);
                apartmentIntent.putExtra("name", department);
                startActivityForResult(apartmentIntent, 2);
                break;
            case R.id.rl_position_name:
                Intent positionIntent = new Intent(this, InputPositionNameActivity.class);
                positionIntent.putExtra("name", title);
                startActivityForResult(positionIntent, 3);
                break;
            case R.id.rl_duringtime:
                Intent duringtimeIntent = new Intent(this, InputTimeChooseActivity.class);
                // The time extra is sent only once a begin date exists, as "begin-end" in display
                // form with a prompt text in place of an empty end; for begintime "2016-03-01" and
                // no end it starts "2016年03月01日-".
                if (!begintime.equals("")) {
                    duringtimeIntent.putExtra("time", toCnDate(begintime) + "-" + (endtime.equals("") ? "输入结束时间" : toCnDate(endtime)));
                }
                startActivityForResult(duringtimeIntent, 4);
                break;
            case R.id.rl_position_description:
                Intent descriptionIntent = new Intent(this, InputPositionDescriptionActivity.class);
                descriptionIntent.putExtra("name", remark);
                startActivityForResult(descriptionIntent, 5);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btnSave:
                workedsave();
                break;
            case R.id.btn_delete:
                workeddelete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only when the input screen returns a result code equal to the
        // request code; a cancelled screen or a different code leaves all state unchanged.
        if (data == null || requestCode != resultCode) {
            return;
        }
        switch (resultCode) {
            case 1://公司名称
                company = data.getStringExtra("name");
                txt_company_name.setText(company);
                break;
            case 2://所在部门
                department = data.getStringExtra("name");
                txt_work_apartment.setText(department);
                break;
            case 3://职位名称
                title = data.getStringExtra("name");
                txt_position_name.setText(title);
                break;
            case 4://在职时间：开始-结束 或 开始-至今
                String date = data.getStringExtra("date");
                // The display form contains no hyphens, so the split separates begin from end;
                // "2016年03月01日-至今" gives begintime "2016-03-01", and toDate maps the second part
                // to "" because it has no year character.
                String[] time = date.split("-");
                begintime = toDate(time[0]);
                // With no second part the end is stored as empty, which save sends as an ongoing
                // job.
                endtime = time.length > 1 ? toDate(time[1]) : "";
                txt_duringtime.setText(date);
                break;
            case 5://工作描述
                remark = data.getStringExtra("name");
                txt_position_description.setText(remark);
                break;
        }
    }

    //2016年03月01日 -> 2016-03-01；至今 -> 空
    private String toDate(String cn) {
        // Any text without the year character, such as the ongoing marker, maps to empty, which is
        // how an open-ended end date is stored.
        if (!cn.contains("年")) {
            return "";
        }
        return cn.replace("年", "-").replace("月", "-").replace("日", "");
    }

    //2016-03-01 -> 2016年03月01日
    private String toCnDate(String date) {
        // Input that does not split into three parts is returned unchanged; an empty date splits
        // to one empty part and comes back as "".
        String[] d = date.split("-");
        if (d.length < 3) {
            return date;
        }
        return d[0] + "年" + d[1] + "月" + d[2] + "日";
    }

    private void workedget() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        j.put("id", getIntent().getStringExtra("id"));
        // Message code 2 routes the reply to the branch that fills the fields.
        HttpUtil h = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.workedget, getParam(j.toJSONString()), 2);
        h.start();
    }

    private void workeddelete() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        j.put("id", getIntent().getStringExtra("id"));
        // Delete uses code 1 so it shares the success handling of save: set result and close.
        HttpUtil h = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.workeddelete, getParam(j.toJSONString()), 1);
        h.start();
    }

    /**
     * Sends the six fields as they currently stand; dates go in yyyy-MM-dd form with an empty
     * endtime for an ongoing job.
     */
    private void workedsave() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        j.put("company", company);
        j.put("department", department);
        j.put("title", title);
        j.put("begintime", begintime);
        j.put("endtime", endtime);
        j.put("remark", remark);
        // The presence of an id selects the edit endpoint with that id; without it the add
        // endpoint is used, and both replies arrive as code 1.
        if (getIntent().hasExtra("id")) {
            j.put("id", getIntent().getStringExtra("id"));
            HttpUtil h = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.workededit, getParam(j.toJSONString()), 1);
            h.start();
        } else {
            HttpUtil h = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.workedadd, getParam(j.toJSONString()), 1);
            h.start();
        }
    }

    /**
     * Codes 1 and 2 are the ones the request methods in this class pass to HttpUtil; code 500000
     * carries text in msg.obj that is shown as a toast.
     */
    HttpHandler httpHandler = new HttpHandler() {
        @SuppressWarnings("unchecked")
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1://添加、修改、删除返回
                    ApiModel model = (ApiModel) msg.obj;
                    // Only "100000" counts as success: result code 1 is set for the launching
                    // screen and the screen closes; any other code shows the server message and
                    // keeps the edits.
                    if (model.code.equals("100000")) {
                        setResult(1);
                        finish();
                    } else {
                        toast(model.msg);
                    }
                    break;
                case 2://获取单个工作经验
                    ApiModel getModel = (ApiModel) msg.obj;
                    // Only a map payload is applied; any other shape leaves fields and labels as
                    // they were.
                    if (getModel.data instanceof Map) {
                        Map<String, Object> map = (Map<String, Object>) getModel.data;
                        company = text(map.get("company"));
                        department = text(map.get("department"));
                        title = text(map.get("title"));
                        // Server dates are stored as received; toCnDate reformats yyyy-MM-dd and
                        // passes other formats through unchanged.
                        begintime = text(map.get("begintime"));
                        endtime = text(map.get("endtime"));
                        remark = text(map.get("remark"));
                        txt_company_name.setText(company);
                        txt_work_apartment.setText(department);
                        txt_position_name.setText(title);
                        // An empty end date is shown as the ongoing marker, which toDate maps back
                        // to "" if it returns from the time screen.
                        txt_duringtime.setText(toCnDate(begintime) + "-" + (endtime.equals("") ? "至今" : toCnDate(endtime)));
                        txt_position_description.setText(remark);
                    }
                    break;
                case 500000:
                    toast(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Null becomes "" rather than "null", so missing keys behave like empty values in the
     * equals("") checks above.
     */
    private String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
