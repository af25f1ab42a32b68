/*
 * Shows a list of provinces fetched from the server so an expected work place can be picked.
 * onCreate inflates the layout, wires the back area and starts one asynchronous province request
 * through the liteHttp client inherited from BaseActivity. The request's listener shows a loading
 * dialog, then either passes the reply to bindListViewData, which fills the ListView through a
 * WorkPlaceAdapter, or shows an error toast. The back area opens GeniusExpectActivity rather than
 * finishing this screen.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.BaseActivity;
import com.velnotia.adapter.WorkPlaceAdapter;
import com.velnotia.apiParams.GetProvinceParam;
import com.velnotia.apiResult.ProvinceModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

public class GeniusWorkPlaceExpectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.genius_work_place_expect);
        initBack();
        // Runs after setContentView and initBack, so the views the callbacks touch already exist;
        // the request is sent once per creation, not again on resume.
        PostGetProvince();
    }

    private void initBack() {
        View layout = findViewById(R.id.placeExpectBack);
        layout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent();
                                          // Starts a new GeniusExpectActivity instance; this
                                          // activity is not finished here.
                                          intent.setClass(context, GeniusExpectActivity.class);
                                          startActivity(intent);
                                      }
                                  }
        );
    }

    /**
     * name:bindListViewData
     * description:通过返回的json数据绑定listview
     */
    private void bindListViewData(ProvinceModel model) {
        // A null Province list leaves whatever the ListView already held, so a successful reply
        // without provinces does not crash and binds nothing.
        if (model.Province != null) {
            // 1.获取到ListView控件
            ListView listView = (ListView) findViewById(R.id.workPlaceListView);

            // 2.创建适配器对象
            WorkPlaceAdapter adapter = new WorkPlaceAdapter(this, model.Province);

            // 3.设置适配器
            listView.setAdapter(adapter);

        }
    }

    /**
     * name:PostGetProvince
     * description:查询展示省份列表
     */
    private void PostGetProvince() {
        //所有参数
        GetProvinceParam param = new GetProvinceParam();
        //执行异步请求
        liteHttp.executeAsync(param.setHttpListener(

                        // 设置Http监听器
                        new HttpListener<ProvinceModel>() {
                            /**
                             * 1、请求阶段回调方法。<p>
                             */
                            @Override
                            public void onStart(
                                    AbstractRequest<ProvinceModel> request) {
                                // The dialog opened here is closed in both onSuccess and
                                // onFailure, so it is hidden however the request ends.
                                DialogUtil.show(context, "正在加载...");
                            }

                            /**
                             * 2、请求成功是回调方法。<p>
                             */
                            @Override
                            public void onSuccess(
                                    ProvinceModel model,
                                    Response<ProvinceModel> response) {
                                // Hidden before Result is checked, so the dialog closes whether
                                // the server reports success or an error.
                                DialogUtil.hide();
                                //请求成功
                                if (model.Result == 1) {
                                    //绑定listview
                                    bindListViewData(model);
                                }
                                else {
                                    //请求返回异常,这里在UI界面显示错误信息
                                    ToastUtil.show(context, model.Message);
                                }
                            }

                            /**
                             * 3、网络请求失败回调方法<p>
                             */
                            @Override
                            public void onFailure(
                                    HttpException e,
                                    Response<ProvinceModel> response) {
                                //Api接口请求请求失败
                                DialogUtil.hide();
                                // Transport failures get a generic API failure toast; server-side
                                // errors instead show model.Message in onSuccess.
                                ToastUtil.apiFailure(context);
                            }
                        }

                )
        );
    }
}
