/*
 * Top level of a two-step position class picker. onCreate requests the classes for parent id 0 and
 * binds them to the list. Tapping an item starts PositionSubTypeActivity with request code 0x01
 * and passes that item's Id as "parentId". When the child returns result code 0x01 without
 * "isback", onActivityResult copies "typeId" and "name" onto this activity's own launch intent and
 * finishes with 0x05, so the pick goes straight back to whoever opened this screen. A back press
 * in the child leaves this list showing for another choice.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.adapter.PositionClassAdapter;
import com.velnotia.apiParams.GetPositionClassParam;
import com.velnotia.apiResult.PositionClassModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

public class PositionTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_information);

        initBack();
        // Parent id 0 is what this screen requests for its first level; deeper levels pass an
        // item's Id instead.
        PostGetPositionClass(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0x01 and result code 0x01 are acted on, matching
        // startActivityForResult in BindListViewData and both setResult calls in
        // PositionSubTypeActivity.
        switch(requestCode){//判断请求码
            case 0x01:
                switch(resultCode){//判断结果码
                    case 0x01://结果码为1时
                        // Both exit paths of the child use result code 0x01, so the "isback" extra
                        // is what separates a cancel from a selection.
                        String isBack = data.getStringExtra("isback");
                        if(isBack == null){
                            String typeId = data.getStringExtra("typeId");
                            String name = data.getStringExtra("name");

                            // Writing onto getIntent() returns the caller's own extras along with
                            // the new "typeId" and "name".
                            Intent intent =  getIntent();
                            intent.putExtra("typeId",typeId);
                            intent.putExtra("name", name);
                            // Result code 0x05 marks a completed choice for this screen's caller.
                            setResult(0x05, intent);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void initBack() {
        View layout = findViewById(R.id.positionClassBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without calling setResult, so no type choice is passed back.
                finish();
            }
        });
    }

    /**
     * Binds the top-level list. A tap opens the sub-type screen for the tapped item instead of
     * returning a value directly; null models and exceptions are handled the same way as in
     * PositionSubTypeActivity.
     */
    private void BindListViewData(final PositionClassModel model){
        try{
            if(model != null){
                ListView listView = (ListView)findViewById(R.id.positionTypeListView);

                final PositionClassAdapter adapter = new PositionClassAdapter(this,model.positionclass);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PositionClassModel.PositionClass item = (PositionClassModel.PositionClass)adapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(context, PositionSubTypeActivity.class);
                        // The id travels as a string because PositionSubTypeActivity reads it with
                        // getStringExtra and parses it with Integer.parseInt.
                        intent.putExtra("parentId", String.valueOf(item.Id));
                        startActivityForResult(intent, 0x01);
                    }
                });
            }
        }catch (Exception ex){

        }

    }

    /**
     * Follows the same request and callback flow as PositionSubTypeActivity, but the parent id
     * arrives as an int, so nothing needs parsing.
     */
    private void PostGetPositionClass(int parentId){
        try{
            GetPositionClassParam param = new GetPositionClassParam();
            param.setParentid(parentId);
            param.setIsfont(0);
            liteHttp.executeAsync(
                    param.setHttpListener(new HttpListener<PositionClassModel>() {

                        @Override
                        public void onStart(AbstractRequest<PositionClassModel> request) {
                            DialogUtil.show(context, "正在加载...");
                        }

                        @Override
                        public void onSuccess(PositionClassModel positionClassModel, Response<PositionClassModel> response) {
                            DialogUtil.hide();
                            // Result 1 binds the list; any other value shows Message as a toast.
                            if(positionClassModel.Result == 1){
                                BindListViewData(positionClassModel);
                            }else{
                                ToastUtil.show(context,positionClassModel.Message);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<PositionClassModel> response) {
                            DialogUtil.hide();
                            ToastUtil.show(context,e.getMessage());
                        }
                    })
            );
        }catch (Exception ex){

        }
    }
}
