/*
 * Lets the user change a profile photo and nickname and save both to the server. Member data
 * passed in with the intent fills the fields first. Tapping the photo opens a bottom popup that
 * offers the camera or the gallery. Both paths return through onActivityResult, where a square
 * bitmap is saved to a temp file and sent to UploadTask. UploadTask replaces uploadPath with an
 * http URL, which the save button later posts together with nick after CheckParams passes. Name
 * editing runs in a separate activity started with request code 7, which hands the new name back
 * in its result.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.api.Uploader;
import com.velnotia.apiParams.UpdateMerchantInfoParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.MemberModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.FileUtil;
import com.velnotia.util.ImageUtil;
import com.velnotia.util.ToastUtil;
import com.velnotia.util.UpYunException;

import java.io.File;

/**
 * Handles clicks for the photo, name row and save button itself through onClick. uploadPath and
 * nick are the state shared by the pickers, the upload task and the save request.
 */
public class BasicsActivity extends BaseActivity implements OnClickListener {
    /**
     * Request codes matched in onActivityResult; the name editor uses the literal 7 instead of a
     * constant.
     */
    private static final int TAKE_CAMERA = 1;
    private static final int TAKE_PHOTO = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private View popupWindowView;
    private PopupWindow popupWindow;
    /**
     * Set just before the camera is launched and read again when its result returns, so the crop
     * step can find the captured image.
     */
    private File mCurrentPhotoFile;
    private String uploadPath;
    private Button saveBtn;
    private TextView nameText;
    /**
     * Comes from the member or from the name editor; CheckParams rejects it when it is empty or
     * still the placeholder "新人".
     */
    private String nick;
    private RelativeLayout geniusNameLin;
    private ImageView mainImgView;
    private ClipboardManager clipboard;
    /**
     * Light gray used after the name has been edited, unlike the Color.GRAY set for the initial
     * name.
     */
    private int textColor = Color.rgb(192, 192, 192);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_basics);
        // initView must run before initData, because initData writes into views that initView
        // looks up.
        initView();
        initBack();
        initData();
    }

    private void initView() {
        geniusNameLin = (RelativeLayout) findViewById(R.id.geniusNameLin);
        nameText = (TextView) findViewById(R.id.nameText);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        mainImgView = (ImageView) findViewById(R.id.photoImgView);

        mainImgView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        geniusNameLin.setOnClickListener(this);
    }

    private void initData() {
        try {
            // Without a "Member" extra the fields stay null, so saving is blocked until a photo is
            // uploaded and a name entered; any exception here is swallowed with the same result.
            MemberModel.Member member = (MemberModel.Member) getIntent().getSerializableExtra("Member");
            if (member != null) {
                uploadPath = member.Photo;
                nick=member.Nick;
                ImageUtil.LoadImage(mainImgView, member.Photo);
                nameText.setText(member.Nick);
                nameText.setTextColor(Color.GRAY);
            }
        } catch (Exception e) {
        }
    }

    private void initBack() {
        View layout = findViewById(R.id.basicInfoBack);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicsActivity.this.finish();
            }
        });
    }
    /**
     * 检查用户输入的参数是否合法
     */
    private boolean CheckParams() {
        // Checks the photo first, then the name, and toasts only the first failure; returns true
        // only when both pass.
        boolean bRet = false;

        if (uploadPath == null || uploadPath.length() == 0) {
            ToastUtil.show(context, "请选上传头像");
        }
        else if (nick == null || nick.length() == 0|| nick.equals("新人")) {
            ToastUtil.show(context, "请输入姓名，不能为空");
        }
        else {
            bRet = true;
        }

        return bRet;
    }

    private void PostUpdateMerchantInfo() {
        try {
            // Invalid input stops here after CheckParams has already shown its toast, so no
            // request is sent.
            if (!CheckParams()) return;
            UpdateMerchantInfoParam p = new UpdateMerchantInfoParam();
            p.setUserid(appGlobal.getUserId());
            p.setNick(nick);
            p.setPhoto(uploadPath);

            liteHttp.executeAsync(p.setHttpListener(new HttpListener<ApiModel>() {
                @Override
                public void onStart(AbstractRequest<ApiModel> request) {
                    // The progress dialog shown here is hidden in both the success and the failure
                    // callback.
                    DialogUtil.show(context,"正在保存");
                }
                @Override
                public void onSuccess(ApiModel model, Response<ApiModel> response) {
                    DialogUtil.hide();
                    // A Result of 1 means the server accepted the change and the screen closes;
                    // otherwise the server's Message is shown and the screen stays open for
                    // another try.
                    if (model.Result == 1) {
                        ToastUtil.show(context,"保存成功");
                        finish();
                    } else {
                	ToastUtil.show(context,model.Message);
                    }
                }
                @Override
                public void onFailure(HttpException e, Response<ApiModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
        	}));
        }
        catch (Exception ee) {
            // Any exception while building or submitting the request closes the screen after the
            // toast.
            ToastUtil.show(context, "操作失败，请重新操作");
            finish();
        }
    }

    private void UploadPopouPhoto() {
        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) BasicsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The popup is inflated and built again on every tap, filling the screen and taking
            // focus.
            popupWindowView = mLayoutInflater.inflate(R.layout.popwindow_upload, null);
            popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
            // A non-null background lets the focusable popup be dismissed by an outside touch or
            // the back key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setAnimationStyle(R.style.popupAnimation);
            RelativeLayout cacelUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cacelUpload);
            cacelUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            RelativeLayout cameraUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cameraUpload);
            cameraUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The popup is dismissed before the picker launches, so it is gone when this
                    // screen returns.
                    takeCamera();
                }
            });

            RelativeLayout albumUpload = (RelativeLayout) popupWindowView.findViewById(R.id.albumUpload);
            albumUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    takePhoto();
                }
            });
            LinearLayout mainLayout = (LinearLayout) BasicsActivity.this.findViewById(R.id.basicMain);
            // Anchored to the basicMain layout at the bottom with no offset.
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    private void getDownloadUrl() {
        // Copies uploadPath to the clipboard; the ClipboardManager is fetched once and cached in
        // the field.
        if (TextUtils.isEmpty(uploadPath)) {
            Toast.makeText(this, "照相失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            if (clipboard == null) {
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clipData = ClipData.newPlainText("aaa", uploadPath);
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(this, "已复制，请至浏览器中粘贴打开", Toast.LENGTH_SHORT).show();
        }
    }

    private void takeCamera() {
        try {
            File photo_dir = new File(FileUtil.FilePath);
            if(!photo_dir.exists()){
                photo_dir.mkdirs();
            }
            // A millisecond timestamp gives each capture its own file name.
            String filenameString= System.currentTimeMillis()+".jpg";
            mCurrentPhotoFile = new File(FileUtil.FilePath, filenameString);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // With EXTRA_OUTPUT set, the camera writes into mCurrentPhotoFile, which is why the
            // TAKE_CAMERA branch reads the file and not the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, TAKE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePhoto(){
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // These extras ask the picker for a 1:1 crop scaled to 320x320 and returned as a
            // bitmap in the "data" extra.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception e) {
        }
    }

    void startPhotoZoom(Uri uri) {
    	try{
          // Sends the captured file to the crop action with the same square 320x320 settings; its
          // result comes back as PHOTO_REQUEST_CUT.
          Intent intent = new Intent("com.android.camera.action.CROP");
          intent.setDataAndType(uri, "image/*");
          intent.putExtra("crop", "true");
          intent.putExtra("aspectX", 1);
          intent.putExtra("aspectY", 1);
          intent.putExtra("outputX", 320);
          intent.putExtra("outputY", 320);
          intent.putExtra("return-data", true);
          intent.putExtra("noFaceDetection", true); // no face detection
          System.out.println("22================");
          startActivityForResult(intent, PHOTO_REQUEST_CUT);
    	}catch(Exception ex){
    		
    	}
      }

    private String getPhotoPath(Context context, Uri uri) {
        // Queries the DATA column for the uri and returns the file path stored in the first row.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return picturePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Name editor result: both the request code and the result code must be 7, and an
            // empty name keeps the current nick.
            if (requestCode == 7 && resultCode == 7) {
                String strName = data.getStringExtra("name");
                if (strName != null && strName.length() > 0) {
                    nick = strName;
                    nameText.setText(nick);
                    nameText.setTextColor(textColor);
                }
            } else if (resultCode == Activity.RESULT_OK) {
                Bitmap photo = null;
                switch (requestCode) {
                    case TAKE_CAMERA:
                        if (mCurrentPhotoFile != null) {
                            // The camera branch only chains into cropping; the upload starts when
                            // the crop result arrives.
                            startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));
                        } else {
                            Toast.makeText(this, "照相失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case TAKE_PHOTO:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                photo = extras.getParcelable("data");
                                // Each result overwrites the same phototemp.jpg, and the upload
                                // path is built by plain concatenation, so it relies on FilePath
                                // ending with a separator.
                                FileUtil.saveImage(photo,  "phototemp.jpg");
                                new UploadTask().execute(FileUtil.FilePath+ "phototemp.jpg");
                                Drawable drawable = new BitmapDrawable(photo);
                                // The local bitmap is previewed at once, while uploadPath changes
                                // only when UploadTask finishes.
                                mainImgView.setImageDrawable(drawable);
                            }
                        }
                        break;
                    case PHOTO_REQUEST_CUT:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                photo = extras.getParcelable("data");
                                FileUtil.saveImage(photo,"phototemp.jpg");
                                new UploadTask().execute(FileUtil.FilePath + "phototemp.jpg");
                                Drawable drawable = new BitmapDrawable(photo);
                                mainImgView.setImageDrawable(drawable);
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoImgView:
                UploadPopouPhoto();
                break;
            case R.id.geniusNameLin:
                Intent intent = new Intent();
                intent.setClass(context, OrInputNameActivity.class);
                // Passes the current text to the name editor, which returns its result under
                // request code 7.
                intent.putExtra("name", nameText.getText().toString());
                startActivityForResult(intent, 7);
                break;
            case R.id.saveBtn:
                PostUpdateMerchantInfo();
                break;
        }
    }

    /**
     * Runs Uploader.upload off the main thread; onPreExecute and onPostExecute run on the UI
     * thread and show and hide the progress dialog around it.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            DialogUtil.show(context, "正在上传头像");
        }

        @Override
        protected String doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0])) {
                return "";
            }
            String url = null;
            // Logs the size in megabytes; for example, 524288 bytes / 1024 / 1024 gives 0.5M.
            Log.i("test", "文件大小：" + (new File(params[0]).length() / 1024f / 1024f) + "M");
            try {
                long time = System.currentTimeMillis();
                Log.i("test", "开始上传：" + time);
                // The host prefix is joined to the path Uploader returns; on UpYunException url
                // stays null, which selects the failure branch.
                url = "upload-bucket.example" + Uploader.upload(params[0]);
                Log.i("test", "上传完成：" + (System.currentTimeMillis() - time) + "ms");
            } catch (UpYunException e) {
                e.printStackTrace();
                Log.i("test", "异常了..." + e.getMessage());
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.i("test", "上传成功,访问地址为：" + result);
                uploadPath= "http://" + result;
                ToastUtil.show(context,"上传成功,请点击保存");
                ImageUtil.LoadImage(mainImgView,uploadPath);
            } else {
                Log.i("test", "上传图片失败");
                Toast.makeText(context, "上传图片失败",Toast.LENGTH_SHORT).show();
            }
            // The dialog is hidden after either branch.
            DialogUtil.hide();
        }
    }
}
