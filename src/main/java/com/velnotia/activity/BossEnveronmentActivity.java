/*
 * Shows the current user's workplace photos in a grid and lets them add or remove photos. Adding
 * runs camera or album, then onActivityResult, then upload: upload first POSTs to the token
 * endpoint, then sends the image file to Qiniu with the returned uptoken, and on success posts the
 * resulting public URL through environmentadd. httpHandler receives the server replies: what 1
 * refills the shared list and redraws, what 2 (after add or delete) sets a result for the caller
 * and reloads the list. The grid adapter reads the same list field, so every change to it must be
 * followed by showList.
 */
package com.velnotia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.velnotia.R;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.util.CrameUtils;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.ImgAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 工作环境（商家）：环境照片列表 environment/list，
 * 拍照/相册选图后取七牛 uptoken 上传，再 environment/add；点击照片可查看或 environment/delete
 */
public class BossEnveronmentActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.gv_environment)
    GridView gv_environment;
    @InjectView(R.id.tvNoData)
    TextView tvNoData;
    @InjectView(R.id.btnAdd)
    Button btnAdd;

    /**
     * Each map is read for "photo" (image URL) and "id"; the adapter and the item click handler
     * both index it by grid position.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    EnvironmentAdapter adapter;
    BitmapUtils bitmapUtils;
    CrameUtils crameUtils = new CrameUtils();
    /**
     * Order matters: onClick treats index 0 as camera and any other index as album.
     */
    String[] arrayUpload = {"拍照", "从相册选择"};
    /**
     * Index 0 opens the large image viewer; any other index deletes the tapped photo.
     */
    String[] arrayPhoto = {"查看大图", "删除"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enveronment);
        bitmapUtils = new BitmapUtils(this);
        back.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        basic.setText("工作环境");
        adapter = new EnvironmentAdapter();
        gv_environment.setAdapter(adapter);
        gv_environment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(BossEnveronmentActivity.this).setItems(arrayPhoto, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ImgAlertDialog imgDialog = new ImgAlertDialog(BossEnveronmentActivity.this);
                            // String.valueOf yields the text "null" if the map has no "photo"
                            // entry.
                            imgDialog.setIvMaxSrc(String.valueOf(list.get(position).get("photo")));
                        } else {
                            // Numeric ids can arrive as text like "12.0"; removing ".0" sends "12"
                            // to the server.
                            environmentdelete(String.valueOf(list.get(position).get("id")).replace(".0", ""));
                        }
                    }
                }).create().show();
            }
        });
        // Initial load; the reply is handled under what 1.
        environmentlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnAdd:
                new AlertDialog.Builder(this).setTitle("上传工作环境照片").setItems(arrayUpload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // CrameUtils keeps the capture target in saveFile, which
                            // onActivityResult checks once the camera returns.
                            crameUtils.camera(BossEnveronmentActivity.this);
                        } else {
                            crameUtils.album(BossEnveronmentActivity.this);
                        }
                    }
                }).create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CrameUtils.CAMERA) {
            if (crameUtils.saveFile != null && crameUtils.saveFile.exists()) {
                upload(crameUtils.saveFile.getAbsolutePath());
            } else {
                toast("照相失败，请重试！");
            }
        } else if (requestCode == CrameUtils.ALBUM && data != null && data.getData() != null) {
            // Album results are content Uris rather than paths, so the image is copied into a
            // cache file first to give upload a file path.
            String path = copyToCache(data.getData());
            if (path != null) {
                upload(path);
            } else {
                toast("读取图片失败，请重试！");
            }
        }
    }

    /**
     * 把相册选中的图片复制成本地文件，用于上传
     */
    private String copyToCache(Uri uri) {
        try {
            // Uses the external cache directory when present, otherwise internal cache; the
            // millisecond timestamp keeps names distinct between picks.
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // try-with-resources on the already opened stream closes both input and output even if
            // a read or write throws.
            try (in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log(e.toString());
            return null;
        }
    }

    /**
     * 获取七牛上传凭证，上传图片，成功后添加工作环境
     */
    private void upload(final String imgPath) {
        HttpUtils hu = new HttpUtils();
        RequestParams rp = new RequestParams();
        // The chosen file goes along as body parameter "filePath" with the token request.
        rp.addBodyParameter("filePath", new File(imgPath));
        hu.send(HttpRequest.HttpMethod.POST, ApiConfig.qiniuuptoken, rp, new RequestCallBack<String>() {
            //获取上传凭证
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ApiModel apiModel = new Gson().fromJson(responseInfo.result, ApiModel.class);
                // Guards against an unparsable reply or a data field that is not a JSON object
                // before "uptoken" is read.
                if (apiModel == null || !(apiModel.data instanceof Map)) {
                    toast("上传失败，请重试！");
                    return;
                }
                Map<String, Object> map = (Map<String, Object>) apiModel.data;
                //上传到七牛
                Configuration config = new Configuration.Builder()
                        .chunkSize(256 * 1024)  //分片上传时，每片的大小
                        .putThreshhold(512 * 1024)  // 启用分片上传阀值
                        .connectTimeout(10) // 链接超时（秒）
                        .responseTimeout(60) // 服务器响应超时（秒）
                        .zone(ApiConfig.qiniuZone()) // 设置区域
                        .build();
                // With the settings above, files over 512 KB are sent in 256 KB pieces: a 1,200 KB
                // photo becomes five pieces (4.7 rounded up).
                UploadManager uploadManager = new UploadManager(config);
                // The key is the current time to the millisecond (17 digits) plus ".jpg", so two
                // uploads in the same millisecond would share a key.
                String key = DateTimeUtil.getUserDate("yyyyMMddHHmmssSSS") + ".jpg";
                String token = String.valueOf(map.get("uptoken"));
                uploadManager.put(imgPath, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject response) {
                        Log(key + "," + info + "," + response);
                        if (info != null && info.isOK()) {
                            // The stored photo value joins the image host prefix from ApiConfig
                            // with the same key Qiniu stored the file under.
                            environmentadd(ApiConfig.apiImgUrl + key);
                        } else {
                            toast("上传失败，请重试！");
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Token request failed; s carries the error text.
                Log(s);
                toast("上传失败，请重试！");
            }
        });
    }

    /**
     * Sends this user's id and type through getParam; the trailing 1 matches case 1 of
     * httpHandler.
     */
    private void environmentlist() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.environmentlist,
                getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    private void environmentadd(String photo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("photo", photo);
        // Add and delete both pass 2, so either success leads to the same refresh path.
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.environmentadd,
                getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }

    private void environmentdelete(String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("id", id);
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.environmentdelete,
                getParam(jsonObject.toJSONString()), 2);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1://照片列表
                    ApiModel model = (ApiModel) msg.obj;
                    // Clearing before addAll means a reply whose data is not a list shows an empty
                    // grid instead of stale photos.
                    list.clear();
                    if (model.data instanceof List) {
                        list.addAll((List<Map<String, String>>) model.data);
                    }
                    showList();
                    break;
                case 2://添加、删除后刷新
                    // Result code 1 tells the launching screen that the photo set changed.
                    setResult(1);
                    environmentlist();
                    break;
                case 500000:
                    // A message containing "最后一页" is treated as an empty result, not as an error
                    // to show.
                    if (msg.obj.toString().contains("最后一页")) {
                        list.clear();
                        showList();
                    } else {
                        toast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    private void showList() {
        adapter.notifyDataSetChanged();
        // The no-data label is visible only when the list is empty.
        tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 工作环境照片
     */
    class EnvironmentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row root is cast straight to ImageView below, so flowlayout_imageview must
                // have an ImageView as its root.
                convertView = LayoutInflater.from(BossEnveronmentActivity.this).inflate(R.layout.flowlayout_imageview, parent, false);
            }
            // Recycled views are given the URL for their new position on every call.
            bitmapUtils.display((ImageView) convertView, String.valueOf(list.get(position).get("photo")));
            return convertView;
        }
    }
}
