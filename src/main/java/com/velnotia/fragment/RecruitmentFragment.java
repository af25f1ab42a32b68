package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.EditorshipActivity;
import com.velnotia.adapter.MerchantPositionAdapter;
import com.velnotia.apiParams.GetPositionParam;
import com.velnotia.apiResult.PositionModel;
import com.velnotia.common.AppGlobal;

/**
 * 招聘
 */
public class RecruitmentFragment extends Fragment implements View.OnClickListener {

    private ListView merchantPositionListView;
    private LinearLayout btnAddPosition;//发布招聘信息

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.position_item,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        PostGetMerchantPosition();//获取招聘信息
    }

    void initView() {
        btnAddPosition = (LinearLayout) getActivity().findViewById(R.id.btnAddPosition);
        btnAddPosition.setOnClickListener(this);
        merchantPositionListView = (ListView) getActivity().findViewById(R.id.merchantPositionListView);
        merchantPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PositionModel.Position item = (PositionModel.Position) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();// 创建一个Intent对象
                Bundle bundle = new Bundle();
                bundle.putSerializable("MerchantPosition", item);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), EditorshipActivity.class);// 把当前Activity和目标Activity关联
                startActivity(intent);
            }
        });
    }

    /**
     * 绑定listview数据
     */
    void bindListViewData(PositionModel positionModel) {
        if (positionModel.Result == 1) {
            MerchantPositionAdapter adapter = new MerchantPositionAdapter(getActivity(), positionModel.Position);
            merchantPositionListView.setAdapter(adapter);
        }
    }

    /**
     * 点击控件事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnAddPosition:
                Intent intent = new Intent();//创建一个intent对象
                intent.setClass(getActivity(),//把当前的Activity和目标Activity添加到一块
                        EditorshipActivity.class);
                startActivity(intent);//执行跳转操作
                break;
            default:

        }
    }
    /**
     * 我的职位——获取发布人的所有招聘信息
     */
    void PostGetMerchantPosition() {
        AppGlobal app = (AppGlobal) getActivity().getApplication();
        GetPositionParam getPositionParam = new GetPositionParam();
        getPositionParam.setMerid(app.getUserId());
        LiteHttp liteHttp = new ApacheHttpClient(null);
        liteHttp.executeAsync(getPositionParam.setHttpListener(new HttpListener<PositionModel>() {
            @Override
            public void onSuccess(PositionModel positionModel, Response<PositionModel> response) {
                bindListViewData(positionModel);
            }

            @Override
            public void onFailure(HttpException e, Response<PositionModel> response) {
                super.onFailure(e, response);
            }
        }));
    }

}
