/*
 * Shows the owner's profile screen: status text for personal and company details, plus a flow of
 * merchant labels, with each row opening an editing activity. onResume finds views in the host
 * activity, wires click listeners, reads the user id from the AppGlobal application and fires
 * three asynchronous LiteHttp requests. The label request uses the liteHttp field and merId, while
 * the member and merchant requests each build their own client. Successful responses store member
 * and merchant, which onClick later passes as serializable extras.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.BasicsActivity;
import com.velnotia.activity.CompanyInformationActivity;
import com.velnotia.activity.LabelActivity;
import com.velnotia.apiParams.GetMemberParam;
import com.velnotia.apiParams.GetMerchantInfoParam;
import com.velnotia.apiParams.GetMerchantLbaelParam;
import com.velnotia.apiResult.MemberModel;
import com.velnotia.apiResult.MerchantLabelModel;
import com.velnotia.apiResult.MerchantModel;
import com.velnotia.common.AppGlobal;
import com.velnotia.view.FlowLayout;

public class BossDateFragment extends Fragment implements  View.OnClickListener {

    private RelativeLayout lableRa;
    private TextView memberDetailText;
    private LiteHttp liteHttp;
    /**
     * User id read from AppGlobal in onResume and sent as the merchant id of the label request.
     */
    private int merId;
    /**
     * Set only by a member response with Result 1; null until then, so onClick can pass a null
     * extra.
     */
    private MemberModel.Member member;
    /**
     * Set only when the merchant response has Result 1 and a non-null MerchantInfo; otherwise
     * keeps its previous value.
     */
    private MerchantModel.Merchant merchant;
    private TextView companyInfoText;
    private RelativeLayout bossInformationLin;
    private RelativeLayout companyInformationLin;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent; its views are looked up later through the
        // activity in onResume.
        return inflater.inflate(R.layout.boss_date, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every lookup goes through getActivity().findViewById, so the fragment's view must
        // already be attached, which holds by onResume. Any exception, such as a missing view, is
        // swallowed and the remaining steps are skipped.
        try {

            AppGlobal global;
            bossInformationLin =(RelativeLayout) getActivity().findViewById(R.id.bossInformationLin);

            companyInformationLin =(RelativeLayout) getActivity().findViewById(R.id.companyInformationLin);

            lableRa =(RelativeLayout) getActivity().findViewById(R.id.lableRa);
            memberDetailText=(TextView)getActivity().findViewById(R.id.memberDetailText);
            companyInfoText=(TextView)getActivity().findViewById(R.id.companyInfoText);

            bossInformationLin.setOnClickListener(this);
            companyInformationLin.setOnClickListener(this);
            lableRa.setOnClickListener(this);

            global = (AppGlobal) getActivity().getApplication();
            merId=global.getUserId() ;
            // merId and this field client must both be set before PostGetMerchantLabel, which
            // reads them.
            liteHttp = new ApacheHttpClient(null);
            // The three requests run asynchronously, so their callbacks can finish in any order;
            // each updates only its own views.
            PostGetMerchantLabel();
            PostGetMemberDetail();
            PostGetMerchantInfo();
        }
        catch (Exception ex){

        }


    }

    /**
     * Requests the merchant record for the current user id and maps the result onto
     * companyInfoText: 正在加载 ("loading") on start, 已完善 ("completed") only for Result 1 with
     * MerchantInfo present, and the prompt to complete company info in every other case, including
     * failure.
     */
    private void PostGetMerchantInfo() {
        try{
            AppGlobal global = (AppGlobal) getActivity().getApplication();
            GetMerchantInfoParam param=new GetMerchantInfoParam();
            param.setMerid(global.getUserId());
            // A new local client is built on each call and shadows the field.
            final LiteHttp liteHttp=new ApacheHttpClient(null);
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MerchantModel>() {
                @Override
                public void onStart(AbstractRequest<MerchantModel> request) {
                    companyInfoText.setText("正在加载");
                }

                @Override
                public void onSuccess(MerchantModel merchantModel, Response<MerchantModel> response) {

                    // For example, Result 0 or a null MerchantInfo leaves merchant unchanged and
                    // shows the prompt.
                    if(merchantModel.Result==1){
                        if(merchantModel.MerchantInfo!=null){
                            merchant=merchantModel.MerchantInfo;
                            companyInfoText.setText("已完善");
                        }
                        else{
                            companyInfoText.setText("请完善公司信息");
                        }
                    }
                    else{
                        companyInfoText.setText("请完善公司信息");
                    }

                }

                @Override
                public void onFailure(HttpException e, Response<MerchantModel> response) {
                    companyInfoText.setText("请完善公司信息");
                }
            }));
        }
        catch (Exception ex){

        }
    }

    /**
     * Fetches the member for the current user id. There is no try/catch here, so an exception
     * thrown while the request is built reaches the catch in onResume.
     */
    private void PostGetMemberDetail() {
        AppGlobal global = (AppGlobal) getActivity().getApplication();
        GetMemberParam param=new GetMemberParam();
        param.setUserid(global.getUserId());
        final LiteHttp liteHttp=new ApacheHttpClient(null);
        liteHttp.executeAsync(param.setHttpListener(new HttpListener<MemberModel>() {

            @Override
            public void onStart(AbstractRequest<MemberModel> request) {
                memberDetailText.setText("正在加载");
            }

            @Override
            public void onSuccess(MemberModel memberModel, Response<MemberModel> response) {

                // With Result 1, member is stored and the nickname decides the text: the default
                // nick 新人 ("newcomer") shows the prompt and any other nick shows completed. Any
                // other Result leaves the loading text in place.
                if(memberModel.Result==1) {

                    member = memberModel.Member;
                    if(memberModel.Member.Nick.equals("新人")){
                        memberDetailText.setText("请完善个人信息");
                    }
                    else{
                        memberDetailText.setText("已完善");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, Response<MemberModel> response) {
                memberDetailText.setText("请完善个人信息");
            }
        }));
    }

    /**
     * Requests the merchant's labels using merId and the liteHttp field set in onResume. Success
     * hands the model to bindMerchantLabelTextView; failure adds no UI change in this class.
     */
    void PostGetMerchantLabel(){

        try {

            GetMerchantLbaelParam param=new GetMerchantLbaelParam();
            param.setMerid(merId);
            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MerchantLabelModel>() {

                @Override
                public void onSuccess(MerchantLabelModel merchantLabelModel, Response<MerchantLabelModel> response) {
                    bindMerchantLabelTextView(merchantLabelModel);
                }

                @Override
                public void onFailure(HttpException e, Response<MerchantLabelModel> response) {
                    super.onFailure(e, response);

                }
            }));

        }
        catch (Exception ex){

        }
    }

    /**
     * Clears the flow layout, then renders only the first MerchantLabel entry: its Label string is
     * split on commas and each piece becomes one TextView. For example, "a,b,c" gives three chips,
     * "a,b," gives two because split drops trailing empty strings, and "" gives one empty chip. An
     * empty list shows one placeholder reading 未添加 ("not added"); a null model or list leaves the
     * layout empty.
     */
    private void bindMerchantLabelTextView(MerchantLabelModel merchantLabelModel) {
        try {
            FlowLayout mFlowLayout = (FlowLayout) getActivity().findViewById(R.id.labelflowlayout);
            mFlowLayout.removeAllViews();
            if (merchantLabelModel != null && merchantLabelModel.MerchantLabel != null) {
                if (merchantLabelModel.MerchantLabel.size() > 0) {
                    MerchantLabelModel.MerchantLabel labelItem = merchantLabelModel.MerchantLabel.get(0);
                    if (labelItem != null) {
                        final String[] labels = labelItem.Label.split(",");
                        LayoutInflater mInflater = LayoutInflater.from(getActivity());
                        for (int i = 0; i < labels.length; i++) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                            tv.setText(labels[i]);
                            // The text size is in sp, the default unit for this call.
                            tv.setTextSize(12);
                            tv.setTextColor(Color.WHITE);
                            tv.setSelected(true);
                            // Padding is in raw pixels, not dp: 20 on the left and right, 12 on
                            // the top and bottom.
                            tv.setPadding(20, 12, 20, 12);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // A tap only ever sets the chip selected; it never clears it.
                                    v.setSelected(true);

                                }
                            });


                            mFlowLayout.addView(tv);
                        }
                    }
                } else {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.nolabel, mFlowLayout, false);
                    tv.setText("未添加");
                    mFlowLayout.addView(tv);
                }
            }
        }
        catch (Exception ex){

        }
    }

    /**
     * Routes clicks by view id. The personal row passes the last stored member under the key
     * "Member" to BasicsActivity. The company row passes merchant under "Merchant" to
     * CompanyInformationActivity. The label row opens LabelActivity with no extras.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bossInformationLin:
                Intent intent=new Intent();
                intent.setClass(getActivity(),BasicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Member", member);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.companyInformationLin:
                Intent intent2=new Intent();
                intent2.setClass(getActivity(),CompanyInformationActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Merchant", merchant);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.lableRa:
                Intent intent3=new Intent();
                intent3.setClass(getActivity(),LabelActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }

    }
}
