/*
 * Shows a profile summary screen for two kinds of user, talent and merchant, and routes taps on
 * its rows to the matching edit or list screens. onCreateView binds the views, registers the
 * fragment as the click listener for every row, and then calls setUserType, which adjusts the
 * layout for user type "2" and sends a POST request to the talent or merchant center endpoint. The
 * response comes back through handler, which fills the header and the count rows and caches name,
 * tx, jy, photo and company. onClick later passes those cached values to other screens as intent
 * extras. Screens opened with startActivityForResult trigger onActivityResult, which requests the
 * center data again so the counts are refreshed after an edit.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;
import com.velnotia.activity.BossAttendActivity;
import com.velnotia.activity.BossEnveronmentActivity;
import com.velnotia.activity.BossMyPostPositionTwoActivity;
import com.velnotia.activity.InvitationActivity;
import com.velnotia.activity.PublicActivityActivity;
import com.velnotia.activity.PublicMyRedPaperActivity;
import com.velnotia.activity.PublicMySetActivity;
import com.velnotia.activity.TalentsLearningAddActivity;
import com.velnotia.activity.TalentsBasicInfoActivity;
import com.velnotia.activity.TalentsMyCareTalentsActivity;
import com.velnotia.activity.TalentsWishWorkActivity;
import com.velnotia.activity.TalentsWorkExpOneActivity;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.util.AlertDialog;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.ImgAlertDialog;
import com.velnotia.util.XCRoundRectImageView;

import java.util.Map;

/**
 * 人才个人中心（我的）
 */
public class TalentsMyFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView before any request is sent, so handler can always use it to load the
     * head image.
     */
    BitmapUtils bitmapUtils;
    /**
     * Set to the host activity in onCreateView before setUserType runs, because the request
     * methods and handler's color lookups both read it.
     */
    Context mContext;
    @ViewInject(R.id.img_set)
    ImageView iv_set;//设置
    @ViewInject(R.id.img_edit)
    ImageView iv_edit;//编辑
    @ViewInject(R.id.ll_redpaper) //我的红包
            LinearLayout ll_redpaper;
    @ViewInject(R.id.ll_activity)//我的活动
            LinearLayout ll_activity;
    @ViewInject(R.id.rl_wishwork)//心愿工作
            RelativeLayout rl_wishwork;
    @ViewInject(R.id.rl_workexperience)//工作环境
            RelativeLayout rl_workexperience;
    @ViewInject(R.id.rl_learningexperience)//培训经历
            RelativeLayout rl_learningexperience;
    @ViewInject(R.id.rl_careposition)//关注的职位
            RelativeLayout rl_careposition;
    @ViewInject(R.id.rl_joinlearning)//报名的培训
            RelativeLayout rl_joinlearning;
    @ViewInject(R.id.rl_invitefriend)//邀请好友
            RelativeLayout rl_invitefriend;
    @ViewInject(R.id.txt_data_intact)//简历完整度
            TextView txt_data_intact;
    @ViewInject(R.id.rlClick)//点击事件
            RelativeLayout rlClick;
    @ViewInject(R.id.iv_head)//头像
            XCRoundRectImageView iv_head;
    @ViewInject(R.id.txt_name)//姓名
            TextView txt_name;
    @ViewInject(R.id.txt_position)//职位
            TextView txt_position;
    @ViewInject(R.id.txt_gsname)//公司名字
            TextView txt_gsname;
    @ViewInject(R.id.txt_positionstate)//求职状态
            TextView   txt_positionstate;

    //状态
    String [] arrayState = {"在职-暂不考虑","在职-寻找工作","离职-寻找工作","新手-寻找工作"};
    /**
     * Photo URL with the "-smallphoto" suffix added, filled by handler and sent as the "tx" extra
     * to the wish-work, activity, invite and learning screens; it stays null until the first
     * successful response arrives.
     */
    String tx;//头像
    String name;//姓名
    /**
     * Expected-work flag after ".0" is stripped, so "1" means filled in; passed as the "jy" extra
     * to TalentsWishWorkActivity.
     */
    String jy; //是否填写期望工作
    /**
     * Read once in onCreateView and passed as the "userType" extra when the basic-info screen is
     * opened.
     */
    String uType = "";
    /**
     * Set from String.valueOf on the "company" entry, so it holds the text "null" when the
     * response has no such key; it is forwarded to TalentsLearningAddActivity.
     */
    String company;

    @ViewInject(R.id.img_workexperience)
    ImageView img_workexperience;

    @ViewInject(R.id.tvGzjlTitle)
    TextView tvGzjlTitle;//工作经历标题

    @ViewInject(R.id.tvgzjl)
    TextView tvgzjl;//工作经历

    @ViewInject(R.id.img_learningexperience)
    ImageView img_learningexperience;//培训经历图标

    @ViewInject(R.id.tvPxjlTitle)
    TextView tvPxjlTitle;//培训经历标题

    @ViewInject(R.id.tvpxjl)
    TextView tvpxjl;//培训经历


    @ViewInject(R.id.tvFGX)
    TextView tvFGX;//标签分割线

    @ViewInject(R.id.img_careposition)
    ImageView img_careposition;//关注职位图标

    @ViewInject(R.id.tvGzrcTitle)
    TextView tvGzrcTitle;//关注职位标题

    @ViewInject(R.id.tvgzzw)
    TextView tvgzzw;//关注职位

    @ViewInject(R.id.tvqwgz)
    TextView tvqwgz;//期望工作


    /**
     * 获取个人中心信息
     */
    HttpHandler handler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // All four request methods hand this handler to HttpUtil with 1 as their final int
            // argument, and only what == 1 is handled here, so talent and merchant responses both
            // pass through the same code.
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    // Any code other than "100000" leaves every view and cached field untouched.
                    if (model.code.equals("100000")) {
                        //个人信息
                        Map<String, String> map = (Map<String, String>) model.data;
                        // The display call and tx both add "-smallphoto" to the raw photo URL,
                        // while photo keeps the raw URL for the full-size viewer opened from the
                        // head image.
                        bitmapUtils.display(iv_head, map.get("photo") + "-smallphoto");
                        name = map.get("name");
                        //头像
                        tx = map.get("photo") + "-smallphoto";
                        // Numeric values can arrive as text like "1.0", and removing ".0" turns
                        // that into "1" so the equals("1") checks below match; a missing key
                        // produces the text "null", which never equals "1".
                        jy = String.valueOf(map.get("isExpectWork")).replace(".0", "");
                        photo = map.get("photo");
                        txt_name.setText(map.get("name"));
                        // For example, an integrity of "80" is shown as "资料完整度80%".
                        txt_data_intact.setText("资料完整度" + map.get("integrity") + "%");

                        // Merchant responses carry positionclass and talent responses carry title;
                        // a null positionclass turns into the text "null" through String.valueOf
                        // and is shown as an empty string instead.
                        if (map.containsKey("positionclass")){
                            String position=String.valueOf(map.get("positionclass")).equals("null")?"":map.get("positionclass");
                            txt_position.setText(position);
                        }else{
                            txt_position.setText(map.get("title"));
                        }

                        // Strips ".0" the same way so a numeric work-state value is shown without
                        // the decimal.
                        String strWorkingState=String.valueOf(map.get("workstatename")).replace(".0","");
                        txt_positionstate.setText(strWorkingState);

                        company=String.valueOf(map.get("company"));
                        // company was already read above; this check only decides whether the
                        // company line is shown or cleared.
                        if (map.containsKey("company")){
                            txt_gsname.setText(String.valueOf(map.get("company")));
                        }else{
                            txt_gsname.setText("");
                        }
                        //期望工作
                        if (String.valueOf(map.get("isExpectWork")).replace(".0", "").equals("1")){
                            // Filled rows use the filled color and empty rows use
                            // colorButtonBegin; every count row below follows the same pattern,
                            // keyed on the value "0".
                            tvqwgz.setText("已填写");
                            tvqwgz.setTextColor(mContext.getResources().getColor(R.color.filled));
                        }else{
                            tvqwgz.setText("未填写");
                            tvqwgz.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                        }

                        // The branch is chosen by whether the key is present, not by user type:
                        // talent responses carry isWorked, otherwise environmentTime is read,
                        // which setUserType has relabelled as the work-environment row.
                        if (map.containsKey("isWorked")){
                            //工作经历
                            String strGzjl=String.valueOf(map.get("isWorked")).replace(".0","");
                            // onClick reads this "未填写" text back later, so the exact string
                            // matters.
                            if (strGzjl.equals("0")){
                                tvgzjl.setText("未填写");
                                tvgzjl.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                // For example, isWorked "2.0" becomes "2" and is shown as "2个".
                                tvgzjl.setText(strGzjl+"个");
                                tvgzjl.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }else{
                            //工作环境
                            String strGzjl=String.valueOf(map.get("environmentTime")).replace(".0","");
                            if (strGzjl.equals("0")){
                                tvgzjl.setText("未填写");
                                tvgzjl.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                // Environment entries are counted with "张", so a value of "3" is
                                // shown as "3张".
                                tvgzjl.setText(strGzjl+"张");
                                tvgzjl.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }

                        // Talent responses carry isTrained for the training row; otherwise
                        // positionTime fills the same row, which merchants see as the
                        // posted-positions row.
                        if (map.containsKey("isTrained")){
                            //培训经历
                            String strPxjl=String.valueOf(map.get("isTrained")).replace(".0","");
                            if (strPxjl.equals("0")){
                                tvpxjl.setText("未填写");
                                tvpxjl.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                tvpxjl.setText(strPxjl+"个");
                                tvpxjl.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }else{
                            //发布职位
                            String strPxjl=String.valueOf(map.get("positionTime")).replace(".0","");
                            if (strPxjl.equals("0")){
                                tvpxjl.setText("未填写");
                                tvpxjl.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                tvpxjl.setText(strPxjl+"个");
                                tvpxjl.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }


                        // focusTimes fills the watched-positions row for talents and the
                        // watched-talents row for merchants.
                        if (map.containsKey("focusTimes")) {
                            //关注职位
                            String strGzzw=String.valueOf(map.get("focusTimes")).replace(".0","");
                            if (strGzzw.equals("0")){
                                tvgzzw.setText("未填写");
                                tvgzzw.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                tvgzzw.setText(strGzzw+"个");
                                tvgzzw.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }else{
                            //关注人才
                            String strGzzw=String.valueOf(map.get("focusTimes")).replace(".0","");
                            if (strGzzw.equals("0")){
                                tvgzzw.setText("未填写");
                                tvgzzw.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
                            }else{
                                tvgzzw.setText(strGzzw+"个");
                                tvgzzw.setTextColor(mContext.getResources().getColor(R.color.filled));
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment_my_employee layout is used for both user types; setUserType then changes it
        // for merchants.
        View v = inflater.inflate(R.layout.fragment_my_employee, container, false);
        // Must run before any listener is set, because it fills every @ViewInject field and they
        // are null until then.
        ViewUtils.inject(this, v);
        bitmapUtils = new BitmapUtils(getActivity());
        mContext = getActivity();
        // Cached for the basic-info screen; setUserType and onClick read the type from the
        // application again each time.
        uType = ((MyApplication) mContext.getApplicationContext()).getUsertype();
        iv_set.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        ll_redpaper.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        rl_wishwork.setOnClickListener(this);
        rl_workexperience.setOnClickListener(this);
        rl_learningexperience.setOnClickListener(this);
        rl_careposition.setOnClickListener(this);
        rl_joinlearning.setOnClickListener(this);
        rl_invitefriend.setOnClickListener(this);
        txt_data_intact.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rlClick.setOnClickListener(this);
        // Called last so that mContext, bitmapUtils and the bound views are all ready before a
        // request can be answered.
        setUserType();
        return v;
    }

    /**
     * 根据用户类型来判断
     */
    private void setUserType() {
        // Type "2" gets the merchant layout and endpoint; any other value gets the talent one.
        if (((MyApplication) getActivity().getApplication()).getUsertype().equals("2")) {
            // Merchants have no expected-work row, so the row is hidden and jy is never needed.
            rl_wishwork.setVisibility(View.GONE);


            /**工作经历**/

            //标题
            tvGzjlTitle.setText("工作环境");
            //图标
            img_workexperience.setBackgroundResource(R.mipmap.dianmian);


            /**培训经历**/
            //标题
            tvPxjlTitle.setText("发布职位");
            //图标
            img_learningexperience.setBackgroundResource(R.mipmap.gongzuo);


            /**关注职位**/
            //标题
            tvGzrcTitle.setText("关注人才");
            // Hides the separator shown beside the watched-positions title.
            tvFGX.setVisibility(View.GONE);
            //图标
            img_careposition.setBackgroundResource(R.mipmap.guanzhu);



            // Merchants have no job-seeking state or resume completeness, so both header fields
            // are hidden before the merchant request goes out.
            txt_positionstate.setVisibility(View.GONE);
            txt_data_intact.setVisibility(View.GONE);
            getMerchantCenterInfo();
        } else {
            // Talents show their work state and company instead of a position class in the header.
            txt_position.setVisibility(View.GONE);
            getCenterInfo();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wishwork:
                Intent wishIntent = new Intent(getActivity(), TalentsWishWorkActivity.class);
                wishIntent.putExtra("name", name);
                wishIntent.putExtra("jy", jy);
                wishIntent.putExtra("tx", tx);
                // Every result from request code 1 is handled by onActivityResult, which reloads
                // the profile counts.
                startActivityForResult(wishIntent,1);
                break;
            case R.id.iv_head:
                ImgAlertDialog dialog1=new ImgAlertDialog(getActivity());
                // Passes the raw photo URL without the suffix; before the first response it is ""
                // because of the initializer on photo.
                dialog1.setIvMaxSrc(photo);
                break;
            case R.id.rl_workexperience:
                // Both text states open the same screen; only the user type decides between the
                // talent work-experience flow ("1") and the merchant environment screen (anything
                // else).
                if(tvgzjl.getText().toString().equals("未填写")){
                    if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
                        Intent workexperienceIntent = new Intent(getActivity(), TalentsWorkExpOneActivity.class);
                        startActivityForResult(workexperienceIntent,1);
                    }else {
                        Intent experIntent = new Intent(getActivity(), BossEnveronmentActivity.class);
                        startActivityForResult(experIntent,1);
                    }
                }else{
                    if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
                        Intent workexperienceIntent = new Intent(getActivity(), TalentsWorkExpOneActivity.class);
                        startActivityForResult(workexperienceIntent,1);
                    }else {
                        Intent experIntent = new Intent(getActivity(), BossEnveronmentActivity.class);
                        startActivityForResult(experIntent,1);
                    }
                }
                break;
            case R.id.ll_redpaper:
                Intent redIntent = new Intent(getActivity(), PublicMyRedPaperActivity.class);
                startActivity(redIntent);
                break;
            case R.id.ll_activity:
                Intent activityIntent = new Intent(getActivity(), PublicActivityActivity.class);
                // Only tx is passed; the activity screen does not receive a result path, so
                // returning from it does not refresh the profile.
                activityIntent.putExtra("tx", tx);
                startActivity(activityIntent);
                break;
            case R.id.rl_careposition:
                Intent carepositionIntent=new Intent(getActivity(), TalentsMyCareTalentsActivity.class);
                // The same row opens TalentsMyCareTalentsActivity for both user types, with only
                // its title and icon differing.
                startActivityForResult(carepositionIntent,1);
                break;
            case R.id.rl_joinlearning:
                Intent joinIntent = new Intent(getActivity(), BossAttendActivity.class);
                startActivity(joinIntent);
                break;
            case R.id.rl_invitefriend:
                Intent hyIntent = new Intent(getActivity(), InvitationActivity.class);
                hyIntent.putExtra("tx", tx);
                startActivity(hyIntent);
                break;
            case R.id.img_set:
                Intent setIntent = new Intent(getActivity(), PublicMySetActivity.class);
                startActivity(setIntent);
                break;
            case R.id.txt_data_intact:
                // The only button set here is the confirm button, and its listener just dismisses
                // the dialog.
                AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rlClick:
                Intent editIntent = new Intent(
                        getActivity(), TalentsBasicInfoActivity.class);
                // The literal "adds" is sent as userId together with the cached user type.
                editIntent.putExtra("userId", "adds");
                editIntent.putExtra("userType", uType);
                startActivityForResult(editIntent,1);
                break;
            case R.id.rl_learningexperience:

                // Merchants go straight to their posted-positions screen, and the break leaves the
                // switch before the training logic below.
                if (((MyApplication) getActivity().getApplication()).getUsertype().equals("2")) {
                    startActivityForResult(new Intent(getActivity(), BossMyPostPositionTwoActivity.class), 1);
                    break;
                }
                // Both branches open TalentsLearningAddActivity with the same company and tx
                // extras, so the row's text does not change what opens.
                if(tvpxjl.getText().toString().equals("未填写")){

                    Intent learningIntent = new Intent(getActivity(), TalentsLearningAddActivity.class);
                    learningIntent.putExtra("company",company);
                    learningIntent.putExtra("tx",tx);
                    startActivityForResult(learningIntent,1);
                }else{
                    Intent intent = new Intent(getActivity(), TalentsLearningAddActivity.class);
                    intent.putExtra("company",company);
                    intent.putExtra("tx",tx);
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    /**
     * 人才
     */
    private void getCenterInfo() {
        JSONObject jsonObject = new JSONObject();
        // The request body carries only the user id and type from MyApplication; getParam wraps
        // the JSON text into the form HttpUtil sends.
        jsonObject.put("userid", ((MyApplication) mContext.getApplicationContext()).getUid());
        jsonObject.put("usertype", ((MyApplication) mContext.getApplicationContext()).getUsertype());
        String params = ((MyApplication) mContext.getApplicationContext()).getParam(jsonObject.toJSONString());
        // POSTs to the talent center endpoint; the response is parsed as ApiModel and delivered to
        // handler with what 1.
        HttpUtil httpUtil = new HttpUtil<ApiModel>(mContext, handler, ApiModel.class, HttpUtil.POST, ApiConfig.center, params, 1);
        httpUtil.start();
    }

    /**
     * 人才（带附加参数）
     */
    private void getCenterInfo(boolean flag) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) mContext.getApplicationContext()).getUid());
        jsonObject.put("usertype", ((MyApplication) mContext.getApplicationContext()).getUsertype());
        String params = ((MyApplication) mContext.getApplicationContext()).getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(mContext, handler, ApiModel.class, HttpUtil.POST, ApiConfig.center, params, 1,
                flag);
        httpUtil.start();
    }

    /**
     * 商家
     */
    private void getMerchantCenterInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) getActivity().getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getActivity().getApplication()).getUsertype());
        String params = ((MyApplication) mContext.getApplicationContext()).getParam(jsonObject.toJSONString());
        // Same body as the talent request but sent to the merchant center endpoint; handler tells
        // the two responses apart by which keys they contain.
        HttpUtil httpUtil = new HttpUtil<ApiModel>(mContext, handler, ApiModel.class, HttpUtil.POST, ApiConfig.merchantcenter, params, 1);
        httpUtil.start();
    }

    /**
     * 商家（带附加参数）
     */
    private void getMerchantCenterInfo(boolean flag) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) getActivity().getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getActivity().getApplication()).getUsertype());
        String params = ((MyApplication) mContext.getApplicationContext()).getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(mContext, handler, ApiModel.class, HttpUtil.POST, ApiConfig.merchantcenter, params, 1,
                flag);
        httpUtil.start();
    }

    /**
     * Starts as "" so the full-size image viewer has a non-null value before the first response
     * arrives.
     */
    String photo="";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**更新个人中心信息*/
        if(((MyApplication)getActivity().getApplication()).getUsertype().equals("1")){
            getCenterInfo();
        }else{
            getMerchantCenterInfo();
        }

    }
}
