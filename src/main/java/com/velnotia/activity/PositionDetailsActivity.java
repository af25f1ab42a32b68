/*
 * Shows one job position, chosen by the "merId" and "positionId" extras of the launching intent.
 * onCreate starts an asynchronous details request, and its success callback fills the text fields,
 * the label chips and the photo carousel through bindViewData and bindImageViews. A successful
 * result with details also sends an add-friendship request for the poster and arms the chat
 * button. bindImageViews uses the indicator view stored by initImageView, and startChat uses the
 * chatTitle that bindViewData stores, so both depend on a response arriving after that setup.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.AddFriendShipParam;
import com.velnotia.apiParams.GetPositionDetailsParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.PositionDetailsModel;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ImageUtil;
import com.velnotia.util.RegexUtil;
import com.velnotia.util.ToastUtil;
import com.velnotia.view.FlowLayout;
import com.velnotia.view.ImageIndicatorView;

import io.rong.imkit.RongIM;

public class PositionDetailsActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Holds the poster's Nick from the last successful details response; it stays null until then,
     * and startChat then falls back to a default title.
     */
    private String chatTitle;
    private ImageIndicatorView imageIndicatorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positiondetails);

        initBack();
        PostGetPostionDetails();
        initImageView();

    }

    @Override
    public void onClick(View v) {
    }

    private void initBack() {
        View layout = findViewById(R.id.workDetailsBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Sends the viewed user's id together with the signed-in user's id from appGlobal; the success
     * callback ignores the returned ApiModel.
     */
    void PostAddFriendShip(int userId){
        try{
            AddFriendShipParam param = new AddFriendShipParam();
            param.setUserid(userId);
            param.setSelfid(appGlobal.getUserId());

            liteHttp.executeAsync(
                    param.setHttpListener(new HttpListener<ApiModel>() {
                        @Override
                        public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
                        }
                    })
            );
        }catch (Exception ex){

        }
    }


    /**
     * Runs only from bindViewData after a successful load, so the button has no listener while
     * details are missing.
     */
    private void startChat(){
        Button btnStartChat = (Button)findViewById(R.id.startChat);
        btnStartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read again from the intent at click time; a missing "merId" gives 0,
                // which is still passed as the chat target "0".
                Intent intent = getIntent();

                int userId = intent.getIntExtra("merId", 0);
                int positionId = intent.getIntExtra("positionId", 0);

                if(chatTitle == null)
                    chatTitle = "会话"; //默认


                // The chat is opened only when the RongIM instance exists; otherwise the click
                // does nothing.
                if (RongIM.getInstance() != null)
                    RongIM.getInstance().startPrivateChat(context, String.valueOf(userId), chatTitle );



            }
        });
    }

    private void bindViewData(PositionDetailsModel model){
        try{
            // Only Result 1 with non-null Details updates the screen; any other result leaves the
            // layout and chatTitle unchanged.
            if(model.Result == 1 ){
                PositionDetailsModel.PositionDetail item = model.Details;

                if(item != null){

                    chatTitle = item.Nick;

                    TextView titleText = (TextView)findViewById(R.id.workdDetailsTitle);
                    // For example, Title "Cook" and Experience "3年" display as "Cook (3年经验)".
                    titleText.setText(item.Title + " (" + item.Experience + "经验)");

                    TextView companyText = (TextView)findViewById(R.id.workDetailsCompany);
                    companyText.setText(item.Company);

                    TextView moneyText = (TextView)findViewById(R.id.workDetailsMoney);
                    // For example, SalaryMin 3000, SalaryMax 5000 and WorkingMode "全职" give
                    // "3000-5000元/月 全职".
                    moneyText.setText(String.valueOf(item.SalaryMin) + "-" + String.valueOf(item.SalaryMax) + "元/月 " + item.WorkingMode);

                    TextView dateText = (TextView)findViewById(R.id.workDetailDate);
                    dateText.setText(DateTimeUtil.getLocalDateToString(item.CreateTime));

                    TextView dutyText = (TextView)findViewById(R.id.workDetailDuty);
                    dutyText.setText(item.Duty);

                    TextView addressText = (TextView)findViewById(R.id.workDetailsAddress);
                    addressText.setText("联系地址：" + item.Address);

                    TextView linkNameText = (TextView)findViewById(R.id.workDetailsLinkName);
                    linkNameText.setText("联 系 人：" + item.Nick);


                    TextView emialText = (TextView)findViewById(R.id.workDetailsEmail);
                    // The WebSite field is shown as the mail address when RegexUtil accepts it as
                    // an email; otherwise the Email field is used.
                    if(RegexUtil.isEmail(item.WebSite))
                        emialText.setText("邮箱地址：" + item.WebSite);
                    else
                        emialText.setText("邮箱地址：" + item.Email);

                    // Skipped for null or empty labels, so the flow layout keeps its inflated
                    // contents in that case.
                    if(item.Label != null && item.Label.length() > 0){
                        bindLabelTextView(item.Label);
                    }

                    // The friendship request and chat button come only after the details are
                    // bound, so they use the MerId from the response, not the intent.
                    PostAddFriendShip(item.MerId);

                    startChat();
                }
            }
        }catch(Exception ex){

        }

    }

    private void bindLabelTextView(String label) {
        final FlowLayout mFlowLayout = (FlowLayout) findViewById(R.id.labelflowlayout);
        // Clearing first keeps a second call from adding duplicate chips.
        mFlowLayout.removeAllViews();
        // Comma-separated, so "Java,Remote" yields two chips.
        String[] labels = label.split(",");

        LayoutInflater mInflater = LayoutInflater.from(context);
        for (int i = 0; i < labels.length; i++) {
            // Inflated with the flow layout as parent for its layout params but not attached,
            // because addView below attaches it.
            TextView tv1 = (TextView) mInflater.inflate(R.layout.tv,
                    mFlowLayout, false);
            tv1.setText(labels[i]);
            tv1.setTextSize(12);
            tv1.setTextColor(Color.WHITE);
            // Every chip starts selected, and the click handler only sets it selected again.
            tv1.setSelected(true);
            tv1.setPadding(20, 10, 20, 10);
            tv1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(true);
                }
            });
            mFlowLayout.addView(tv1);
        }
    }

    void initImageView() {
        imageIndicatorView = (ImageIndicatorView) findViewById(R.id.network_indicate_view);
    }

    void bindImageViews(PositionDetailsModel model){
        // A null or empty photo list leaves the indicator untouched and show is not called.
        if(model.Photos != null && model.Photos.size()> 0){
            for (PositionDetailsModel.WorkEnvironment item : model.Photos) {
                ImageView imageView = new ImageView(context);
                // Each photo gets its own ImageView, loaded by ImageUtil from the item's Photo
                // value.
                ImageUtil.LoadImage(imageView, item.Photo);
                imageIndicatorView.addViewItem(imageView);
            }
            imageIndicatorView.show();
        }
    }


    private void PostGetPostionDetails(){
        try{
            Intent intent = getIntent();

            // Missing extras default to 0, which fails the check below.
            int userId = intent.getIntExtra("merId", 0);
            int positionId = intent.getIntExtra("positionId", 0);

            // Both ids must be positive; otherwise no request is sent and no loading dialog
            // appears.
            if(positionId >0 && userId >0){
                // The loading dialog is shown before the request and hidden in both onSuccess and
                // onFailure.
                DialogUtil.show(context, "正在加载");
                GetPositionDetailsParam param = new GetPositionDetailsParam();

                param.setMerid(userId);
                param.setPositionid(positionId);

                liteHttp.executeAsync( param
                        .setHttpListener(new HttpListener<PositionDetailsModel>(){
                            @Override
                            public void onStart(AbstractRequest<PositionDetailsModel> request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onSuccess(PositionDetailsModel positionDetailsModel, Response<PositionDetailsModel> response) {
                                // Text binding runs before image binding, and the dialog is hidden
                                // only after both return.
                                bindViewData(positionDetailsModel);
                                bindImageViews(positionDetailsModel);
                                DialogUtil.hide();
                            }

                            @Override
                            public void onFailure(HttpException e, Response<PositionDetailsModel> response) {
                                super.onFailure(e, response);
                                // The failure message from the HttpException is shown as a toast.
                                ToastUtil.show(context, e.getMessage());
                                DialogUtil.hide();
                            }
                        })
                );
            }

        }catch (Exception ex){

        }


    }
}
