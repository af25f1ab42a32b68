/*
 * Adds, edits or deletes one training record. The record id comes from the intent's "id" extra, or
 * is put into that intent when the user picks an entry from the list dialog; once an id is
 * present, save goes to the edit endpoint and delete is shown. onCreate fetches the record when an
 * id exists, and otherwise loads the user's list and, if it is not empty, offers a dialog to pick
 * an entry or keep adding. The level is chosen from three entries and stored 1-based, while both
 * dates come from one shared TimeSelector whose target label depends on state. Save checks the
 * inputs first, then converts the year/month/day labels to hyphen form.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

import roboguice.inject.InjectView;

public class TalentsLearningAddActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.rl_school_name)
    RelativeLayout rl_school_name;
    @InjectView(R.id.rl_major)
    RelativeLayout rl_major;
    @InjectView(R.id.rl_education)
    RelativeLayout rl_education;
    @InjectView(R.id.rl_learn_time)
    RelativeLayout rl_learn_time;
    @InjectView(R.id.rl_end_time)
    RelativeLayout rl_end_time;
    @InjectView(R.id.btnSave)
    Button btnSave;
    @InjectView(R.id.txt_school)
    EditText txt_school;
    @InjectView(R.id.tvZy)
    EditText tvZy;
    @InjectView(R.id.txt_fill)
    TextView txt_fill;
    @InjectView(R.id.tv_to)
    TextView tv_to;
    @InjectView(R.id.tv_endtime)
    TextView tv_endtime;
    @InjectView(R.id.btn_delete)
    Button btn_delete;
    @InjectView(R.id.back)
    TextView back;
    private TimeSelector timeSelector;
    /**
     * The chosen training level as a 1-based index into trainingLevels; 0 until a level is picked
     * or loaded.
     */
    int education = 0;
    String[] trainingLevels = new String[]{"初级", "中级", "高级"};
    /**
     * Selects which label the shared time selector writes to: 1 for the begin label tv_to, 2 for
     * the end label tv_endtime; set just before each show.
     */
    int state = 0;

    Intent intent;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_learning);
        // Kept in a field because the list dialog later puts the chosen id into this same intent,
        // and the fetch, save and delete methods read it from here.
        intent = getIntent();
        initView();
        // trainedget sends nothing when no id is present, so in add mode only the list request
        // runs.
        trainedget();
        if (!intent.hasExtra("id")) trainedlist();
    }

    private void initView(){
        back = ((TextView) findViewById(R.id.back));
        back.setOnClickListener(this);
        rl_school_name.setOnClickListener(this);
        rl_major.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_learn_time.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        if (intent.hasExtra("id")) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }
        // The selector allows dates from 1980-01-01 to today; its result holds the date before a
        // space, and only that part is formatted for the label chosen by state.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (state == 1) {
                    tv_to.setText(getStrDate(time.split(" ")[0]));
                } else {
                    tv_endtime.setText(getStrDate(time.split(" ")[0]));
                }
            }
        }, "1980-01-01", DateTimeUtil.getUserDate("yyyy-MM-dd"));
        timeSelector.setMode(TimeSelector.MODE.YMD);
    }

    /**
     * Fixed positions assume yyyy-MM-dd; "2016-03-01" yields "2016", "03" and "01", giving
     * "2016年03月01日".
     */
    private String getStrDate(String date) {
        String dateYear = date.substring(0, 4) + "年";
        String dateMoth = date.substring(5, 7) + "月";
        String dateDay = date.substring(8, 10) + "日";
        return dateYear + dateMoth + dateDay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                trainedadd();
                break;
            case R.id.btn_delete:
                traineddelete();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_education:
                selecteducation();
                break;
            case R.id.rl_learn_time:
                state = 1;
                timeSelector.show();
                break;
            case R.id.rl_end_time:
                state = 2;
                timeSelector.show();
                break;
        }
    }

    HttpHandler httpHandler = new HttpHandler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Both codes carry an ApiModel in msg.obj, so it is cast once before the switch.
            ApiModel model = (ApiModel) msg.obj;
            switch (msg.what) {
                case 1:
                    // Only the success code acts, setting result code 1 for the launching screen
                    // and closing.
                    if (model.code.equals("100000")) {
                        setResult(1);
                        finish();
                    }
                    break;
                case 2:
                    // A payload equal to the text "null" means no record was returned, and the
                    // server message is shown.
                    if (model.data.equals("null")) {
                        toast(model.msg);
                    } else {
                        Map<String, String> map = (Map<String, String>) model.data;
                        txt_school.setText(map.get("schoolname"));
                        tvZy.setText(map.get("positionclass"));
                        txt_fill.setText(map.get("title"));
                        // A record may carry begintime/endtime or begindate/enddate; the first
                        // pair is used when its begin key exists.
                        if (map.containsKey("begintime")) {
                            tv_to.setText(String.valueOf(map.get("begintime")));
                            tv_endtime.setText(String.valueOf(map.get("endtime")));
                        } else {
                            tv_endtime.setText(String.valueOf(map.get("enddate")));
                            tv_to.setText(String.valueOf(map.get("begindate")));
                        }
                        // The level may arrive as a decimal such as 2.0; removing ".0" lets
                        // Integer.valueOf parse "2", which selects trainingLevels[1].
                        education = Integer.valueOf(String.valueOf(map.get("education")).replace(".0", ""));
                        txt_fill.setText(trainingLevels[education - 1]);
                    }
                    break;
            }
        }
    };

    private void trainedget() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        if (intent.hasExtra("id")) {
            j.put("id", intent.getStringExtra("id"));
            HttpUtil h = new HttpUtil(TalentsLearningAddActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.trainedget, getParam(j.toJSONString()), 2);
            h.start();
        }

    }

    /**
     * 已有培训经历时先列出来：选一条修改/删除（带 id），或者继续添加
     */
    private void trainedlist() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        // Code 3 routes the reply to listHandler instead of httpHandler.
        HttpUtil h = new HttpUtil(TalentsLearningAddActivity.this, listHandler, ApiModel.class, HttpUtil.POST, ApiConfig.trainedlist, getParam(j.toJSONString()), 3, false);
        h.start();
    }

    HttpHandler listHandler = new HttpHandler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only a list payload for code 3 is used; an empty list keeps the screen in add mode
            // without a dialog.
            if (msg.what == 3 && ((ApiModel) msg.obj).data instanceof List) {
                final List<Map<String, Object>> list = (List<Map<String, Object>>) ((ApiModel) msg.obj).data;
                if (list.size() == 0) {
                    return;
                }
                // One extra slot holds the add entry at the end; with two records the array has
                // length 3 and index 2 is the add option.
                String[] items = new String[list.size() + 1];
                for (int i = 0; i < list.size(); i++) {
                    items[i] = String.valueOf(list.get(i).get("schoolname")) + "  " + String.valueOf(list.get(i).get("positionclass"));
                }
                items[list.size()] = "添加培训经历";
                new AlertDialog.Builder(TalentsLearningAddActivity.this).setTitle("培训经历").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a record sets its id, shows delete and fetches it; picking the
                        // last entry only closes the dialog and stays in add mode.
                        if (which < list.size()) {
                            // A numeric id such as 5.0 is written as "5" so later requests send a
                            // whole number.
                            intent.putExtra("id", String.valueOf(list.get(which).get("id")).replace(".0", ""));
                            btn_delete.setVisibility(View.VISIBLE);
                            trainedget();
                        }
                    }
                }).create().show();
            }
        }
    };

    private void traineddelete() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());
        j.put("id", intent.getStringExtra("id"));
        HttpUtil h = new HttpUtil(TalentsLearningAddActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.traineddelete, getParam(j.toJSONString()), 1);
        h.start();
    }

    /**
     * Checks run in order and the first failure shows a toast and stops; labels still reading the
     * prompt text count as unset.
     */
    private void trainedadd() {
        JSONObject j = new JSONObject();
        j.put("userid", getUid());
        j.put("usertype", getUsertype());

        if (txt_school.getText().toString().equals("")) {
            toast("请填写学校名称");
        } else if (tvZy.getText().toString().equals("")) {
            toast("请填写专业");
        } else if (txt_fill.getText().equals("请选择")) {
            toast("请填写培训等级");
        } else if (tv_to.getText().equals("请选择")) {
            toast("请填写培训开始时间");
        } else if (tv_endtime.getText().equals("请选择")) {
            toast("请填写培训结束时间");
        } else if (DateTimeUtil.getDays(tv_endtime.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""), tv_to.getText().toString().replace("年", "-").replace("月", "-").replace("日", "")) < 1) {
            toast("培训开始时间必须小于培训结束时间");
        } else {
            j.put("schoolname", txt_school.getText());
            j.put("positionclass", tvZy.getText());
            // Sent as the 1-based level; the level check above refuses saving while the prompt
            // text is still shown.
            j.put("education", education);
            j.put("begin", tv_to.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
            j.put("end", tv_endtime.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
            // The id, from the intent or the list dialog, selects the edit endpoint; without it
            // the add endpoint is used, and both reply with code 1.
            if (intent.hasExtra("id")) {
                j.put("id", intent.getStringExtra("id"));
                HttpUtil h = new HttpUtil(TalentsLearningAddActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.trainededit, getParam(j.toJSONString()), 1);
                h.start();
            } else {
                HttpUtil h = new HttpUtil(TalentsLearningAddActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.trainedadd, getParam(j.toJSONString()), 1);
                h.start();

            }

        }
    }

    private void selecteducation() {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("请选择培训等级").setItems(trainingLevels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog index is 0-based, so 1 is added to match the stored level and the
                // index used by the fetch handler.
                education = which + 1;
                txt_fill.setText(trainingLevels[which]);
            }
        }).create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied by request code whenever data is present: 1 fills the school, 2 the
        // major and 4 the begin label.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    txt_school.setText(data.getStringExtra("name"));
                    break;
                case 2:
                    tvZy.setText(data.getStringExtra("name"));
                    break;
                case 4:
                    tv_to.setText(data.getStringExtra("date"));
                    break;
            }
        }
    }
}
