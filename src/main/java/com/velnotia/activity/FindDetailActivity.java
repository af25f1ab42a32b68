/*
 * Shows one talent's profile. onCreate binds the views and click handling, then posts a request
 * with the current user's id and type plus the "id" extra of the launching Intent. The reply
 * reaches httpHandler under code 1 as a DateList. It fills the text fields, head image, share
 * fields, follow state, work and training lists and the label grid, and keeps memid and username
 * for the chat button. Follow and unfollow requests reuse the same handler with code 2. A 500000
 * reply shows its message and closes the screen, opening the job-posting screen first when the
 * message matches a fixed text.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.velnotia.R;
import com.velnotia.adapter.DateAdapter;
import com.velnotia.adapter.LabelAdapter;
import com.velnotia.adapter.LearnAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyListView;
import com.velnotia.model.DateList;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.ImgAlertDialog;
import com.velnotia.util.XCRoundRectImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 人才的个人详情
 */
public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.iv_head)
    XCRoundRectImageView iv_head;
    @InjectView(R.id.txt_position)
    TextView txt_position;
    @InjectView(R.id.txt_address)
    TextView txt_address;
    @InjectView(R.id.txt_money)
    TextView txt_money;
    @InjectView(R.id.txt_sex)
    TextView txt_sex;
    @InjectView(R.id.txt_edu)
    TextView txt_edu;
    @InjectView(R.id.txt_jobstate)
    TextView txt_jobstate;
    @InjectView(R.id.txt_workyear)
    TextView txt_workyear;
    @InjectView(R.id.txt_workposition)
    TextView txt_workposition;
    @InjectView(R.id.txt_date)
    TextView txt_date;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.txt_name)
    TextView txt_name;
    //工作经历
    private MyListView listView;
    //工作经历数据
    private List<DateList.Workeds> lists;
    //工作经历适配器
    private DateAdapter adapter;
    //培训经历
    private MyListView learnListView;
    //培训经历数据
    private List<DateList.Traineds> learnLists;
    //培训经历适配器
    private LearnAdapter learnAdapter;
    @InjectView(R.id.ll_lightcontent)
    LinearLayout ll_lightcontent;
    @InjectView(R.id.ivGz)
    ImageView ivGz;

    @InjectView(R.id.tvGz)
    TextView tvGz;

    @InjectView(R.id.rlGz)
    RelativeLayout rlGz;

    @InjectView(R.id.rlIm)
    RelativeLayout rlIm;

    @InjectView(R.id.llShap)
    LinearLayout llShap;

    @InjectView(R.id.grBiaoQian)
    GridView grBiaoQian;

    @InjectView(R.id.tvBq)
    TextView tvBq;

    @InjectView(R.id.rlPXJL)
    RelativeLayout rlPXJL;

    @InjectView(R.id.rlGZJL)
    RelativeLayout rlGZJL;


    /**
     * merId and merName stay empty until the profile reply fills them, so a chat started before
     * that gets empty strings.
     */
    String merId = "";
    String merName = "";

    /**
     * Holds the image address without the "-smallphoto" suffix. The head view shows the suffixed
     * image, while the enlarge dialog gets this one.
     */
    String photo="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection and initView, which look views up in it. addData
        // runs last so the reply finds every view ready.
        setContentView(R.layout.activity_talents_detail);
        ViewUtils.inject(this);
        initView();
        addData();
    }

    private void initView() {
        // The empty lists made here are later replaced by the lists in the reply.
        listView = (MyListView) findViewById(R.id.listView_workExper);
        lists = new ArrayList<>();
        learnListView = (MyListView) findViewById(R.id.listView_learnExper);
        learnLists = new ArrayList<>();

        // back and basic are looked up again here, so they are set even if injection left them
        // unset.
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        rlIm.setOnClickListener(this);
        rlGz.setOnClickListener(this);
        llShap.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        basic = (TextView) findViewById(R.id.basic);
        basic.setText("个人详情");
    }

    private void addData() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("talentid", getIntent().getStringExtra("id"));

        // The final 1 pairs this request with case 1 of httpHandler, which casts msg.obj to
        // DateList, the class given here.
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, DateList.class, HttpUtil.POST, ApiConfig.talentSee, getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    //老板关注人才
    private void focustalentfocus() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("focusid", getIntent().getStringExtra("id"));

        // This sends code 2 with ApiModel. httpHandler has no case for 2, so the follow reply
        // changes nothing on screen; onClick updates the button itself.
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.focustalentfocus, getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }

    //老板取消关注人才
    private void focustalentcancel() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("focusid", getIntent().getStringExtra("id"));

        // Same request shape as the follow call, sent to the cancel endpoint with the same code 2.
        HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.focustalentcancel, getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    DateList model = (DateList) msg.obj;
                    // These inherited share fields only take profile values once this reply has
                    // arrived.
                    shapTitle=model.data.username+"求"+model.data.positionclass+"职位，"+model.data.experience+"年经验，在【美聘】等老板带走";
                    shapText="微简历、在线沟通，找到常识你的老板！美业人找工作、学习交流、赚外快，尽在【美聘】";
                    shapUrl="http://m.jobshare.example/share-personal-details.html?info="+model.data.memid;
                    shapImgUrl=model.data.photo+"-smallphoto";

                    // Kept for the head-tap dialog. Until this point it is the empty string.
                    photo=model.data.photo;

                    BitmapUtils bitmapUtils = new BitmapUtils(FindDetailActivity.this);
                    bitmapUtils.display(iv_head, model.data.photo + "-smallphoto");

                    txt_position.setText(model.data.positionclass);
                    txt_money.setText(model.data.salary);
                    txt_address.setText(model.data.hostcity);
                    txt_date.setText(model.data.updatetime);
                    txt_sex.setText(model.data.sexname);
                    // Prefixing "" turns a null into the text "null", so a null education shows
                    // "未填写" and any other value shows as is.
                    txt_edu.setText(("" + model.data.education).equals("null") ? "未填写" : model.data.education);
                    // Experience 3 gives "3年经验". Null, or the literal text "null", gives "未填写".
                    txt_workyear.setText(("" + model.data.experience).equals("null") ? "未填写" : model.data.experience + "年经验");
                    txt_jobstate.setText(model.data.workingstatename);
                    txt_workposition.setText(model.data.currtitle);
                    txt_name.setText(model.data.username);

                    merId = model.data.memid;
                    merName = model.data.username;

                    // String.valueOf gives "true" for a Boolean, boolean or String true. Null or
                    // any other value shows the not-followed state.
                    if (String.valueOf(model.data.isfocus).equals("true")) {
                        ivGz.setImageResource(R.mipmap.guanzhu_xxhdpi);
                        tvGz.setText("取消关注");
                    } else {
                        ivGz.setImageResource(R.mipmap.buguanzhu);
                        tvGz.setText("关注");
                    }


                    // A null or empty list hides the whole work section. An adapter is built only
                    // when there is at least one entry.
                    lists = model.data.workeds;
                    if (lists == null) {
                        rlGZJL.setVisibility(View.GONE);
                    } else if (lists.size() == 0) {
                        rlGZJL.setVisibility(View.GONE);
                    } else {
                        adapter = new DateAdapter(FindDetailActivity.this, lists);
                        listView.setAdapter(adapter);
                    }

                    //培训经历
                    learnLists = model.data.traineds;
                    // The training section follows the same rule: hidden when null or empty,
                    // otherwise bound to a LearnAdapter.
                    if (learnLists == null)
                        rlPXJL.setVisibility(View.GONE);
                    else if (learnLists.size() == 0)
                        rlPXJL.setVisibility(View.GONE);
                    else {
                        learnAdapter = new LearnAdapter(FindDetailActivity.this, learnLists);
                        learnListView.setAdapter(learnAdapter);
                    }

                    // Each label becomes a one-entry map under the key "label", which is the row
                    // shape passed to LabelAdapter.
                    List<Map<String, String>> labelList = new ArrayList<Map<String, String>>();

                    Map<String, String> map = null;
                    for (String ss : model.data.label) {
                        map = new HashMap<String, String>();
                        map.put("label", ss);
                        labelList.add(map);
                    }

                    // With no labels, the placeholder text shows and the grid is hidden.
                    if (labelList.size() == 0) {
                        tvBq.setVisibility(View.VISIBLE);
                        grBiaoQian.setVisibility(View.GONE);
                    } else {
                        LabelAdapter labelAdapter = new LabelAdapter(FindDetailActivity.this, labelList, 1);
                        grBiaoQian.setAdapter(labelAdapter);
                        // With one to four labels, the label area height is set to 40 dp converted
                        // by dip2px. Five or more keep the layout's own height.
                        if (labelList.size() < 5) {
                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(40));
                            ll_lightcontent.setLayoutParams(Params);
                        }
                    }
                    break;
                case 500000:
                    //老板未发布职位提示，并跳到发布职位页面
                    if (msg.obj.toString().equals("请先发布一个职位")) {
                        Intent intent = new Intent(FindDetailActivity.this, BossMyPostAddActivity.class);
                        startActivity(intent);
                    }
                    toast(msg.obj.toString());
                    // Every 500000 reply closes this screen after the toast, even when the posting
                    // screen was just opened.
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_head:
                // The dialog gets the unsuffixed photo, which is empty if tapped before the reply.
                ImgAlertDialog dialog=new ImgAlertDialog(this);
                dialog.setIvMaxSrc(photo);
                break;
            case R.id.rlGz:
                // The choice follows the button's current label, set by the reply or the last tap.
                // The label and icon flip at once, before the request returns.
                if (tvGz.getText().toString().equals("取消关注")) {
                    focustalentcancel();
                    tvGz.setText("关注");
                    ivGz.setImageResource(R.mipmap.buguanzhu);
                    toast("取消关注");
                } else {
                    focustalentfocus();
                    tvGz.setText("取消关注");
                    ivGz.setImageResource(R.mipmap.guanzhu_xxhdpi);
                    toast("已关注");
                }
                break;
            case R.id.rlIm:
                // The chat starts only when the chat instance is non-null, using the member id and
                // name from the reply.
                if (RongIM.getInstance() != null)
                    RongIM.getInstance().startPrivateChat(FindDetailActivity.this, merId, merName);
                break;
            case R.id.llShap:
                shap();
                break;
        }
    }

}
