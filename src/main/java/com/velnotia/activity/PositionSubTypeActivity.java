/*
 * Shows the second level of position classes under a parent id supplied by the caller, and returns
 * the one the user picks. onCreate wires the back view and then calls PostGetPositionClass. That
 * method reads the "parentId" extra and sends an asynchronous request; on a Result of 1 it hands
 * the model to BindListViewData, which fills the list. Tapping an item and pressing the back view
 * both finish with result code 0x01. Only the back path adds "isback", which lets
 * PositionTypeActivity tell a cancel from a selection.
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

public class PositionSubTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positionsubtype);

        // The back view is wired before the request is sent, so it already works while the loading
        // dialog is up.
        initBack();
        PostGetPositionClass();
    }

    private void initBack() {
        View layout = findViewById(R.id.positionSubClassBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置返回数据
                Intent intent = new Intent();
                // The result intent is delivered to whichever activity started this one, so the
                // class set here does not route it.
                intent.setClass(context,PositionTypeActivity.class);
                // PositionTypeActivity treats any non-null "isback" as a cancel and stays open.
                intent.putExtra("isback", "1");
                setResult(0x01, intent);
                finish();
            }
        });
    }

    /**
     * Builds the adapter over model.positionclass and installs the click handler that returns the
     * chosen class. A null model leaves the list unbound, and any exception thrown while binding
     * is swallowed.
     */
    private void BindListViewData(final PositionClassModel model){
        try{
            if(model != null){
                ListView listView = (ListView)findViewById(R.id.positionSubTypeListView);

                final PositionClassAdapter adapter = new PositionClassAdapter(this,model.positionclass);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //返回标签名称
                        PositionClassModel.PositionClass item = (PositionClassModel.PositionClass)adapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(context, PositionTypeActivity.class);
                        // PositionTypeActivity reads "typeId" and "name" only when "isback" is
                        // absent, then passes them on to its own caller.
                        intent.putExtra("typeId", String.valueOf(item.Id));
                        intent.putExtra("name", item.Name);
                        setResult(0x01, intent);
                        finish();
                    }
                });

            }
        }catch (Exception ex){

        }

    }

    /**
     * Loads the children of the class whose id arrived as the "parentId" string extra.
     */
    private void PostGetPositionClass(){
        try{
            Intent intent = getIntent();
            String parentId = intent.getStringExtra("parentId");

            GetPositionClassParam param = new GetPositionClassParam();
            // Integer.parseInt throws NumberFormatException when "parentId" is missing or not
            // numeric. The catch below swallows it, so no request is sent and the list stays
            // empty.
            param.setParentid(Integer.parseInt(parentId));
            param.setIsfont(0);
            liteHttp.executeAsync(
                    param.setHttpListener(new HttpListener<PositionClassModel>() {

                        @Override
                        public void onStart(AbstractRequest<PositionClassModel> request) {
                            // The loading dialog opened here is closed in both onSuccess and
                            // onFailure.
                            DialogUtil.show(context,"正在加载...");
                        }

                        @Override
                        public void onSuccess(PositionClassModel positionClassModel, Response<PositionClassModel> response) {
                            DialogUtil.hide();
                            // Only Result 1 binds the list; any other value shows the server's
                            // Message as a toast and leaves the list empty.
                            if(positionClassModel.Result == 1){
                                BindListViewData(positionClassModel);
                            }else{
                                ToastUtil.show(context,positionClassModel.Message);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<PositionClassModel> response) {
                            DialogUtil.hide();
                            // On a transport failure the exception message is shown as a toast
                            // instead of the list.
                            ToastUtil.show(context,e.getMessage());
                        }
                    })
            );
        }catch (Exception ex){

        }
    }
}
