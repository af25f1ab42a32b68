/*
 * Lets the signed-in account pick tags from a fixed list and saves them to the server as one
 * comma-joined string. The list depends on appGlobal.getUserType(): the member list for type 1,
 * the merchant list for any other value. onCreate builds one TextView chip per tag inside the
 * FlowLayout, then asks the server for the tags already saved and marks the matching chips. Each
 * chip's selected flag is the only record of the choice, and getSelectCount, getSelectLabel and
 * selectLabel all read or set it. isLoaddata is set when a saved record comes back, and it decides
 * whether Save sends an add or an update request.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.AddMemberLabelParam;
import com.velnotia.apiParams.AddMerchantLabelParam;
import com.velnotia.apiParams.GetMemberLabelParam;
import com.velnotia.apiParams.GetMerchantLbaelParam;
import com.velnotia.apiParams.UpdateMemberLabelParam;
import com.velnotia.apiParams.UpdateMerchantLabelParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.MemberLabelModel;
import com.velnotia.apiResult.MerchantLabelModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;
import com.velnotia.view.FlowLayout;

public class LabelActivity extends BaseActivity implements View.OnClickListener {
    private FlowLayout mFlowLayout;
    private TextView tv;
    private TextView btnSave;
    private String labels;
    /**
     * Chip texts used when the user type is 1; saved tags are matched back to these by exact
     * string equality.
     */
    private String[] memberLabels = {"个人", "靓女一枚", "帅草一颗 ", "开朗", "乐观", "健谈", "沟通好", "热情", "靠谱男青年",
            "靠谱女青年", "温柔", "幽默", "严格", "勤劳", "执行力好", "自信", "拼搏", "奉献", "守纪", "认真", "效率高", "真诚",
            "有创造力", "有合作性"};
    /**
     * Chip texts used for any user type other than 1.
     */
    private String[] merchantLabels = { "社保", "五险一金", "包食宿", "带薪年假", "年节费", "年度奖",
            "生日会", "晋升空间", "年度十三薪" };

    /**
     * Becomes true only when a fetch returns a saved record. If the fetch fails, returns nothing,
     * or has not answered before Save is tapped, it stays false and Save sends an add request.
     */
    private boolean isLoaddata = false; //是否加载过数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label);
        mFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        btnSave = (TextView) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // The chips are built before the fetch starts, so they exist when selectLabel looks for
        // the fetched names.
        initData();
        initBack();

        PostGetLabel();
    }

    /**
     * 根据用户类型不同，请求数据
     */
    void PostGetLabel() {
        // Type 1 takes the member request and any other value takes the merchant request; initData
        // and AddOrUpdateLabel branch on the same test.
        if (appGlobal.getUserType() == 1) {//用户端
            PostGetMemberLabel();//请求数据加载选项
        } else {//商家端
            PostGetMerchantLabel();
        }
    }

    /**
     * 判断是新增还是修改（根据用户和是否加载过标签判断）
     */
    void AddOrUpdateLabel() {

        // Kept in a field because the add and update methods read it when they build their
        // request. An empty string means no chip is selected, and then no request is sent.
        labels = getSelectLabel();
        if (labels.length() > 0) {
            if (appGlobal.getUserType() == 1) {//用户端
                if (isLoaddata) {
                    UpdateMemberLabel();
                } else {
                    AddMemberLabel();
                }
            } else {//商家端
                if (isLoaddata) {
                    UpdateMerchantLabel();
                } else {
                    AddMerchantLabel();
                }
            }
        } else {
            ToastUtil.show(context, "请先选定标签，再做保存操作");
        }
    }

    /**
     * 新增用户标签
     */
    void AddMemberLabel() {

        // Sends the member id and the joined tags. On Result 1 the screen closes; otherwise the
        // server's Message is shown and the screen stays open. The progress dialog is hidden in
        // both callbacks, and an exception while building or queuing the request closes the
        // screen.
        try {
            AddMemberLabelParam param = new AddMemberLabelParam();
            param.setMemId(appGlobal.getUserId());
            param.setLabel(labels);

            DialogUtil.show(context,"正在保存");
            // executeAsync returns at once, and the outcome arrives later through the listener's
            // onSuccess or onFailure.
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
                @Override
                public void onSuccess(ApiModel apiModel, Response<ApiModel> r) {
                    if (apiModel.Result == 1) {
                        ToastUtil.show(context, "保存成功");
                        backActivity();
                    } else {
                        ToastUtil.show(context, apiModel.Message);
                    }
                    DialogUtil.hide();
                }

                @Override
                public void onFailure(HttpException e, Response<ApiModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
            }));
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 修改用户标签
     */
    void UpdateMemberLabel() {
        // Same flow as AddMemberLabel, but it uses the update request and is chosen when a saved
        // record was loaded.
        try {
            UpdateMemberLabelParam param = new UpdateMemberLabelParam();
            param.setMemId(appGlobal.getUserId());
            param.setLabel(labels);


            DialogUtil.show(context,"正在保存");
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
                @Override
                public void onSuccess(ApiModel apiModel, Response<ApiModel> r) {
                    if (apiModel.Result == 1) {
                        ToastUtil.show(context, "保存成功");
                        backActivity();
                    } else {
                        ToastUtil.show(context, apiModel.Message);
                    }
                    DialogUtil.hide();
                }

                @Override
                public void onFailure(HttpException e, Response<ApiModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
            }));
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 新增商家标签
     */
    void AddMerchantLabel() {
        // Same flow as AddMemberLabel, but the id is sent with setMerid and the request is the
        // merchant add request.
        try {
            AddMerchantLabelParam param = new AddMerchantLabelParam();
            param.setMerid(appGlobal.getUserId());
            param.setLabel(labels);


            DialogUtil.show(context,"正在保存");
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
                @Override
                public void onSuccess(ApiModel apiModel, Response<ApiModel> r) {
                    if (apiModel.Result == 1) {
                        ToastUtil.show(context, "保存成功");
                        backActivity();
                    } else {
                        ToastUtil.show(context, apiModel.Message);
                    }
                    DialogUtil.hide();
                }

                @Override
                public void onFailure(HttpException e, Response<ApiModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
            }));
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 修改商家标签
     */
    void UpdateMerchantLabel() {
        // Same flow as AddMerchantLabel, with the merchant update request; it is chosen when a
        // saved merchant record was loaded.
        try {
            UpdateMerchantLabelParam param = new UpdateMerchantLabelParam();
            param.setMerid(appGlobal.getUserId());
            param.setLabel(labels);

            DialogUtil.show(context,"正在保存");
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
                @Override
                public void onSuccess(ApiModel apiModel, Response<ApiModel> r) {
                    if (apiModel.Result == 1) {
                        ToastUtil.show(context, "保存成功");
                        backActivity();
                    } else {
                        ToastUtil.show(context, apiModel.Message);
                    }
                    DialogUtil.hide();
                }

                @Override
                public void onFailure(HttpException e, Response<ApiModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
            }));
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 获取用户已选标签
     */
    void PostGetMemberLabel() {
        // Only the first record is used. Its Label is split on commas, so "开朗,热情" becomes ["开朗",
        // "热情"], and those two chips are marked. No progress dialog is shown, and a failure only
        // shows a toast.
        try {
            GetMemberLabelParam param = new GetMemberLabelParam();
            param.setMemId(appGlobal.getUserId());


            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MemberLabelModel>() {
                @Override
                public void onSuccess(MemberLabelModel memberLabelModel, Response<MemberLabelModel> r) {
                    if (memberLabelModel.Result == 1 && memberLabelModel.MemberLabel != null&&memberLabelModel.MemberLabel.size()>0) {
                        MemberLabelModel.MemberLabel memberLabel = memberLabelModel.MemberLabel.get(0);
                        if (memberLabel != null) {
                            isLoaddata = true;
                            String[] labels = memberLabel.Label.split(",");
                            selectLabel(labels);
                        }

                    }

                }

                @Override
                public void onFailure(HttpException e, Response<MemberLabelModel> response) {
                    ToastUtil.show(context, "获取失败，请查检查你的网络");

                }
            }));

        } catch (Exception ex) {
        }
    }

    /**
     * 获取商家已选标签
     */
    void PostGetMerchantLabel() {
        // Same as PostGetMemberLabel, but on failure it falls back to the listener's default
        // onFailure and shows no toast.
        try {
            GetMerchantLbaelParam param = new GetMerchantLbaelParam();
            param.setMerid(appGlobal.getUserId());

            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MerchantLabelModel>() {
                @Override
                public void onSuccess(MerchantLabelModel merchantLabelModel, Response<MerchantLabelModel> r) {
                    if (merchantLabelModel.Result == 1 && merchantLabelModel.MerchantLabel != null&&merchantLabelModel.MerchantLabel.size()>0&&merchantLabelModel.MerchantLabel.get(0)!=null) {
                        isLoaddata = true;

                        String[] labels = merchantLabelModel.MerchantLabel.get(0).Label.split(",");
                        selectLabel(labels);
                    }

                }

                @Override
                public void onFailure(HttpException e, Response<MerchantLabelModel> response) {
                    super.onFailure(e, response);
                }
            }));
        } catch (Exception ex) {
        }
    }

    /**
     * 点返回
     */
    void initBack() {
        View back = findViewById(R.id.labelBack);

        // The back view and a successful save both leave through backActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backActivity();
            }
        });
    }

    /**
     * 返回上一个页面
     */
    void backActivity() {

        Intent intent = new Intent();

        intent.setClass(context, getIntent().getClass());

        // Closes this screen, which returns the user to the screen below it in the back stack.
        finish();

    }

    /**
     * 获取所有已选择的标签的标签数
     * @return   标签数
     */
    private int getSelectCount() {

        // Counts the chips whose selected flag is set. The cast assumes every FlowLayout child is
        // a TextView chip added by initData.
        int num = 0;
        int cout = mFlowLayout.getChildCount();

        for (int i = 0; i < cout; i++) {
            TextView textView = (TextView) mFlowLayout.getChildAt(i);

            if (textView != null) {
                if (textView.isSelected()) {
                    num = num + 1;
                }

            }

        }

        return num;

    }

    /**
     * 获取所有已选标签的字符串
     * @return   字符串
     */
    private String getSelectLabel() {
        // Joins the selected chip texts in layout order, with a comma only between items. For
        // example, selecting 开朗 then 健谈 gives "开朗,健谈" because 开朗 comes first in the layout; with
        // no selection the result is "".
        StringBuilder builder = new StringBuilder();
        int cout = mFlowLayout.getChildCount();
        for (int i = 0; i < cout; i++) {
            TextView textView = (TextView) mFlowLayout.getChildAt(i);
            if (textView != null && textView.isSelected()) {
                if (builder.length() == 0) {
                    builder.append(textView.getText().toString());
                } else {
                    builder.append(",").append(textView.getText().toString());
                }


            }
        }
        return builder.toString();
    }

    /**
     * 选中对应标签
     * @param labels  标签的字符串
     */
    private void selectLabel(String[] labels) {

        // For each name, every chip is scanned. A name with no matching chip is ignored. Earlier
        // selections are not cleared, and the four-item limit from onClick is not applied here.
        for (String name : labels) {
            int cout = mFlowLayout.getChildCount();
            for (int i = 0; i < cout; i++) {
                TextView textView = (TextView) mFlowLayout.getChildAt(i);
                if (textView.getText().toString().equals(name)) {
                    textView.setSelected(true);
                    // White marks a selected chip and gray an unselected one. The colour is kept
                    // in step with the selected flag by hand, here and in onClick.
                    textView.setTextColor(Color.WHITE);


                }
            }
        }
    }

    /**
     * Builds one chip per tag in the list chosen by user type. Chips are added in array order,
     * which sets both the layout order and the order of the saved string.
     */
    public void initData() {

        String[] labels;
        if (appGlobal.getUserType() == 1) {
            labels = memberLabels;
        } else {
            labels = merchantLabels;
        }
        LayoutInflater mInflater = LayoutInflater.from(this);

        for (int i = 0; i < labels.length; i++) {

            // Inflating with the FlowLayout as parent but without attaching gives the chip the
            // FlowLayout's layout params; addView then attaches it. tv ends up holding the last
            // chip.
            tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
            tv.setText(labels[i]);
            tv.setTextColor(Color.GRAY);
            tv.setOnClickListener(this);
            mFlowLayout.addView(tv);
        }

    }



    @Override
    public void onClick(View v) {

        // The Save button and every chip share this listener. Any view other than btnSave is
        // treated as a chip and cast to TextView.
        if (v.getId() == R.id.btnSave) {
           AddOrUpdateLabel();
        } else {
            TextView textView = (TextView) v;
            if (v.isSelected()) {
                v.setSelected(false);
                textView.setTextColor(Color.GRAY);

            } else {
                // The count is taken before this chip is selected, so a value above 3 means four
                // are already selected and a fifth tap is refused. Deselecting is always allowed.
                int selectCount = getSelectCount();
                if (selectCount > 3) {

                    ToastUtil.show(context, "目前最多只能选4项");


                } else {

                    v.setSelected(true);
                    textView.setTextColor(Color.WHITE);

                }

            }


        }
    }

}
