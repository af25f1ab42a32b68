/*
 * Lets the signed-in member view and edit a basic profile (photo, name, sex, age, education, years
 * of work) and save it back to the server. On creation it fetches the member's info, fills the
 * text views and the string fields that mirror them, and chains a second request that loads the
 * photo URL into uploadPath. Each row opens a picker activity with startActivityForResult, and
 * onActivityResult copies the returned value into both its field and its view. The photo goes
 * through the camera or gallery, a square crop, then UploadTask, which uploads the saved bitmap
 * and stores the resulting URL. The save button checks that all six form values are non-empty,
 * parses the numeric ones and posts them, closing the screen on success.
 */
package com.velnotia.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup.LayoutParams;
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
import com.velnotia.apiParams.GetMemberInfoParam;
import com.velnotia.apiParams.GetMemberParam;
import com.velnotia.apiParams.UpdateMemberInfoParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.MemberInfoModel;
import com.velnotia.apiResult.MemberModel;
import com.velnotia.common.AppConfig;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.FileUtil;
import com.velnotia.util.ImageUtil;
import com.velnotia.util.ToastUtil;
import com.velnotia.util.UpYunException;

import java.io.File;

/**
 * 基本信息保存修改Activity
 *
 */
public class BasicsInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Photo request codes. Their values 1, 2 and 3 are also used as request codes by the age, sex
     * and education rows, so onActivityResult tells them apart by resultCode: the form rows must
     * echo their own code, while photo results must return RESULT_OK.
     */
    private final static int TAKE_CAMERA = 1;
    private final static int TAKE_PHOTO = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private RelativeLayout geniusNameLin;
    private RelativeLayout geniusSexLin;
    private RelativeLayout geniusAgeLin;
    private RelativeLayout geniusEducationLin;
    private RelativeLayout geniusWorkYearLin;
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private TextView educationText;
    private TextView workYearsText;
    private Button saveBtn;

    /**
     * Gray is applied to a row's text only once it holds a real value, so filled rows look
     * different from their layout defaults.
     */
    private int textColor = Color.GRAY;
    private boolean isLoadData = false;
    /**
     * String copies of the form values that are later sent to the server; null or empty means the
     * value was never set, and CheckParams rejects the save. uploadPath is the photo URL, filled
     * by the member detail request or by a finished upload.
     */
    private String name, sex, age, education, workYears, uploadPath;
    private ImageView mainImgView;

    /**
     * Views must be looked up before the info request starts, because its callback writes straight
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basics_info);

        initView();
        initBack();//返回响应
        PostGetMemberInfo();

    }

    /**
     * 初始化所有对象
     */
    private void initView() {
        // Finds every row and value view; the rows and the photo share this activity as click
        // listener, and onClick dispatches on the view id.
        geniusNameLin = (RelativeLayout) findViewById(R.id.geniusNameLin);
        geniusSexLin = (RelativeLayout) findViewById(R.id.geniusSexLin);
        geniusAgeLin = (RelativeLayout) findViewById(R.id.geniusAgeLin);
        geniusEducationLin = (RelativeLayout) findViewById(R.id.geniusEducationLin);
        geniusWorkYearLin = (RelativeLayout) findViewById(R.id.geniusWorkYearLin);

        nameText = (TextView) findViewById(R.id.nameText);
        sexText = (TextView) findViewById(R.id.sexText);
        ageText = (TextView) findViewById(R.id.ageText);
        educationText = (TextView) findViewById(R.id.educationText);
        workYearsText = (TextView) findViewById(R.id.workYearsText);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        mainImgView = (ImageView) findViewById(R.id.photoImgView);
        mainImgView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        geniusNameLin.setOnClickListener(this);
        geniusSexLin.setOnClickListener(this);
        geniusAgeLin.setOnClickListener(this);
        geniusEducationLin.setOnClickListener(this);
        geniusWorkYearLin.setOnClickListener(this);
    }

    /**
     * 返回响应
     */
    private void initBack() {
        // The back view just finishes the activity, discarding unsaved edits since nothing is
        // posted here.
        View layout = findViewById(R.id.basicInfoBack);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BasicsInfoActivity.this.finish();
            }
        });
    }

    /*
  * 绑定数据
  */
    private void BindViewData(MemberInfoModel memberInfo) {
        // Fills each field and its view from the info response; any exception is swallowed,
        // leaving the rest of the form unfilled.
        try {
            MemberInfoModel.MemberInfo member = memberInfo.MemberInfo;
            if (member != null) {
                // Started before the fields are filled so the photo request runs alongside; it is
                // the only source of uploadPath until the user uploads a new photo.
                PostGetMemberDetail(member.MemId);// 获取会员详细信息

                if (member.Name != null && !member.Name.isEmpty()) {
                    name = member.Name;
                    nameText.setText(member.Name);
                    nameText.setTextColor(textColor);
                }

                // Education and sex are stored as the numeric code turned into a string, so even a
                // code of 0 becomes "0" and passes CheckParams; the views show the text AppConfig
                // maps the code to.
                education = String.valueOf(member.Education);
                educationText.setText(AppConfig.GetEducationText(member.Education));
                educationText.setTextColor(textColor);

                sex = String.valueOf(member.Sex);
                sexText.setText(AppConfig.GetSexText(member.Sex));
                sexText.setTextColor(textColor);

                // A working age or age of 0 or less leaves the field null and the row untouched,
                // so the user must pick a value before CheckParams lets the save through.
                if (member.WorkingAge > 0) {
                    workYears = String.valueOf(member.WorkingAge);
                    workYearsText.setText(String.valueOf(member.WorkingAge) + "年");
                    workYearsText.setTextColor(textColor);
                }

                if (member.Age > 0) {
                    age = String.valueOf(member.Age);
                    ageText.setText(String.valueOf(member.Age) + "岁");
                    ageText.setTextColor(textColor);
                }
            }

        } catch (Exception ex) {


        }
    }

    /**
     * 获取会员信息
     */
    private void PostGetMemberInfo() {
        try {
            GetMemberInfoParam param = new GetMemberInfoParam();
            // Requests the current member's info by the stored user id; the loading dialog shown
            // in onStart is hidden on both success and failure.
            param.setMemid(appGlobal.getUserId());

            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MemberInfoModel>() {
                @Override
                public void onStart(AbstractRequest<MemberInfoModel> request) {
                    DialogUtil.show(context, "正在加载信息");
                }

                @Override
                public void onSuccess(MemberInfoModel memberInfoModel, Response<MemberInfoModel> response) {
                    DialogUtil.hide();
                    // Only a Result of 1 binds data; any other result just closes the dialog with
                    // no message.
                    if (memberInfoModel.Result == 1)
                        BindViewData(memberInfoModel);
                }

                @Override
                public void onFailure(HttpException e, Response<MemberInfoModel> response) {
                    DialogUtil.hide();
                    ToastUtil.apiFailure(context);
                }
            }));
        } catch (Exception e) {
        }
    }

    /**
     * 根据用户ID获取基本信息
     */
    private void PostGetMemberDetail(int userId) {
        try {
            GetMemberParam param = new GetMemberParam();
            // Looks up the member by the MemId from the info response to get the photo URL; no
            // failure callback is set, so a failed request leaves the photo and uploadPath
            // unchanged.
            param.setUserid(userId);

            liteHttp.executeAsync(param.setHttpListener(new HttpListener<MemberModel>() {
                @Override
                public void onSuccess(MemberModel memberModel, Response<MemberModel> response) {
                    if (memberModel.Result == 1) {
                        // Keeping the server photo URL lets a user save without uploading a new
                        // photo.
                        uploadPath = memberModel.Member.Photo;
                        ImageUtil.LoadImage(mainImgView, memberModel.Member.Photo);
                    }
                }
            }));
        } catch (Exception e) {
        }
    }

    /*
     * 验证输入信息
     */
    private boolean CheckParams() {
        // Checks run in form order and stop at the first empty value, showing one toast for it;
        // e.g. with a photo and name but sex null, only the sex message appears.
        if (uploadPath == null || uploadPath.length() == 0) {
            ToastUtil.show(context, "请上传真实头像");
            return false;
        }

        if (name == null || name.length() == 0) {
            ToastUtil.show(context, "请输入姓名，不能为空");
            return false;
        }

        if (sex == null || sex.length() == 0) {
            ToastUtil.show(context, "请选择性别，不能为空");
            return false;
        }

        if (age == null || age.length() == 0) {
            ToastUtil.show(context, "请输入年龄，不能为空");
            return false;
        }

        if (education == null || education.length() == 0) {
            ToastUtil.show(context, "请输入学历，不能为空");
            return false;
        }

        if (workYears == null || workYears.length() == 0) {
            ToastUtil.show(context, "请输入工作年限，不能为空");
            return false;
        }

        return true;
    }

    /**
     * 提交信息后关闭页面
     */
    private void PostUpdateMemberInfo() {
        try {
            // Nothing is sent unless CheckParams passes; the numeric fields are parsed here, so a
            // non-numeric value throws NumberFormatException and the outer catch closes the page
            // without saving.
            if (CheckParams()) {
                UpdateMemberInfoParam param = new UpdateMemberInfoParam();
                param.setDegrees(Integer.parseInt(education));
                param.setPhoto(uploadPath);
                param.setWorkinglife(Integer.parseInt(workYears));
                param.setAge(Integer.parseInt(age));
                param.setName(name);
                param.setSex(Integer.parseInt(sex));
                // The name is sent both as the name and as the nick.
                param.setNick(name);
                param.setUserid(appGlobal.getUserId());

                liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
                    @Override
                    public void onStart(AbstractRequest<ApiModel> request) {
                        DialogUtil.show(context, "正在保存信息");
                    }

                    @Override
                    public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
                        DialogUtil.hide();
                        // A Result of 1 counts as saved and closes the page; otherwise the
                        // server's message is toasted and the user stays to correct the form.
                        if (apiModel.Result == 1) {//保存成功
                            ToastUtil.show(context, "修改成功");
                            finish();// 关闭页面
                        } else {
                            ToastUtil.show(context, apiModel.Message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<ApiModel> response) {
                        DialogUtil.hide();
                        ToastUtil.apiFailure(context);
                    }
                }));
            }
        } catch (Exception ex) {
            // Any exception while building or sending the request closes the screen.
            finish();// 关闭页面
        }
    }

    /*
     * 显示头像大图对象
     */
    private void ShowPopouPhoto() {
        try {
            // Builds a full-screen popup showing the current photo from uploadPath; it reuses the
            // popupWindow field, which the upload popup also writes.
            popupWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.popwindow_photo, null);
            popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            // A background drawable is set so the popup reacts to outside touches and the Back key
            // on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            ImageView photoImageView = (ImageView) popupWindowView.findViewById(R.id.popPhotoImageView);
            ImageUtil.LoadImage(photoImageView, uploadPath);

            RelativeLayout popLayout = (RelativeLayout) popupWindowView.findViewById(R.id.popwindowRelativeLayout);
            popLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the enlarged photo layout closes the popup.
                    popupWindow.dismiss();
                }
            });

            popupWindow.showAtLocation(mainImgView, Gravity.CENTER, 0, 0);
        } catch (Exception ex) {

        }
    }

    /*
     * 上传头像
     */
    private void UploadPopouPhoto() {
        try {
            popupWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.popwindow_upload, null);
            // The upload chooser is a full-screen focusable popup anchored at the bottom of the
            // main layout, animated with popupAnimation.
            popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popupAnimation);

            // 取消
            RelativeLayout cacelUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cacelUpload);
            cacelUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // 拍照窗口
            RelativeLayout cameraUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cameraUpload);
            cameraUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before launching the camera or gallery so it is not
                    // left over the screen when the user returns.
                    popupWindow.dismiss();
                    takeCamera();
                }
            });

            // 从相册里获取
            RelativeLayout albumUpload = (RelativeLayout) popupWindowView.findViewById(R.id.albumUpload);
            albumUpload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    takePhoto();
                }
            });

            // The popup needs a view from the activity as anchor; basicMain is the root layout
            // here.
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.basicMain);
            popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);

        } catch (Exception ex) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each form row starts its picker with a request code that onActivityResult expects echoed
        // as the result code: age 1, sex 2, education 3, work years 4, name 7.
        switch (v.getId()) {
            case R.id.photoImgView:
                UploadPopouPhoto();
                break;

            case R.id.geniusNameLin:
                Intent intent = new Intent();
                intent.setClass(context, OrInputNameActivity.class);
                intent.putExtra("name", name);
                // The current value is passed as an extra so the picker can prefill it; sex is the
                // only row started without one.
                startActivityForResult(intent, 7);
                break;

            case R.id.geniusSexLin:
                Intent sexIntent = new Intent();
                sexIntent.setClass(context, GeniusSexActivity.class);
                startActivityForResult(sexIntent, 2);
                break;

            case R.id.geniusAgeLin:
                Intent ageIntent = new Intent();
                ageIntent.setClass(context, GeniusAgeActivity.class);
                ageIntent.putExtra("age", age);
                startActivityForResult(ageIntent, 1);
                break;

            case R.id.geniusEducationLin:
                Intent educationIntent = new Intent();
                educationIntent.setClass(context, SelectEducationActivity.class);
                // Education is handed over as its display text, not the code; onActivityResult
                // converts the returned text back with AppConfig.GetEducation.
                educationIntent.putExtra("education", educationText.getText().toString());
                startActivityForResult(educationIntent, 3);
                break;

            case R.id.geniusWorkYearLin:
                Intent workYearsIntent = new Intent();
                workYearsIntent.setClass(context, GeniusWorkYearsActivity.class);
                workYearsIntent.putExtra("workYears", workYears);
                startActivityForResult(workYearsIntent, 4);
                break;
            case R.id.saveBtn:
                PostUpdateMemberInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The form branches are tested before the RESULT_OK branch and each requires the
            // result code to equal the request code, so a camera result (request 1, RESULT_OK) is
            // not mistaken for the age row. Empty or missing strings leave the field unchanged.
            if (requestCode == 7 && resultCode == 7) {// 姓名
                String strName = data.getStringExtra("name");
                if (strName != null && strName.length() > 0) {
                    name = strName;
                    nameText.setText(name);
                    nameText.setTextColor(textColor);
                }
            } else if (requestCode == 1 && resultCode == 1) { // 年龄
                String strAge = data.getStringExtra("age");
                if (strAge != null && strAge.length() > 0) {
                    age = strAge;
                    ageText.setText(strAge + "岁");
                    ageText.setTextColor(textColor);
                }
            } else if (requestCode == 2 && resultCode == 2) {
                String strSex = data.getStringExtra("sex");
                if (strSex != null && strSex.length() > 0) {
                    sex = strSex;
                    // Sex comes back as a numeric string; parsing it picks the label, and a
                    // non-numeric value throws into the silent catch after the field has already
                    // been set.
                    sexText.setText(AppConfig.GetSexText(Integer.parseInt(sex)));
                    sexText.setTextColor(textColor);
                }
            } else if (requestCode == 3 && resultCode == 3) {
                String strEducation = data.getStringExtra("education");
                if (strEducation != null && strEducation.length() > 0) {
                    // The field stores the code that AppConfig maps the chosen text to, while the
                    // view shows the text itself.
                    education = String.valueOf(AppConfig.GetEducation(strEducation));
                    educationText.setText(strEducation);
                    educationText.setTextColor(textColor);
                }
            } else if (requestCode == 4 && resultCode == 4) {
                String strWorkYears = data.getStringExtra("workYears");
                if (strWorkYears != null && strWorkYears.length() > 0) {
                    workYears = strWorkYears;
                    workYearsText.setText(workYears + "年");
                    workYearsText.setTextColor(textColor);
                }
            } else if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case TAKE_CAMERA:
                        // The camera wrote its image to the file chosen in takeCamera, so the
                        // result Intent is not read here; the file is then sent to the cropper,
                        // whose result arrives as PHOTO_REQUEST_CUT.
                        if (mCurrentPhotoFile != null) {
                            startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));
                        } else {
                            Toast.makeText(this, "照相失败，请重试！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case TAKE_PHOTO:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Bitmap photo = extras.getParcelable("data");
                                // The returned bitmap is saved under a fixed name in
                                // FileUtil.FilePath, so each new photo overwrites the previous
                                // temp file before the upload reads it.
                                FileUtil.saveImage(photo,"phototemp.jpg");
                                new UploadTask().execute(FileUtil.FilePath+"phototemp.jpg");
                                // The local bitmap is shown at once as a preview; uploadPath only
                                // changes when UploadTask succeeds.
                                Drawable drawable = new BitmapDrawable(photo);
                                mainImgView.setImageDrawable(drawable);
                            }
                        }
                        break;
                    case PHOTO_REQUEST_CUT:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // Same handling as the gallery case: save the cropped bitmap,
                                // upload it and preview it.
                                Bitmap photo = extras.getParcelable("data");
                                FileUtil.saveImage(photo,"phototemp.jpg");
                                new UploadTask().execute(FileUtil.FilePath+"phototemp.jpg");
                                Drawable drawable = new BitmapDrawable(photo);
                                mainImgView.setImageDrawable(drawable);
                            }
                        }
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上传照片对话框
     */
    private void showDialog() {
        // Offers the same two sources as the upload popup: item 0 opens the gallery, item 1 the
        // camera; cancel just closes the dialog.
        final String[] items = { "本地上传", "拍照" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                takeCamera();
                                break;
                            default:
                                break;
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 复制上传地址到剪贴板
     */
    private void getDownloadUrl() {
        if (TextUtils.isEmpty(uploadPath)) {
            Toast.makeText(this, "照相失败，请重试！", Toast.LENGTH_SHORT).show();
        } else {
            // The clipboard service is fetched once and kept in the field for later copies.
            if (clipboard == null) {
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            // Puts the photo URL on the clipboard as plain text; when uploadPath is empty nothing
            // is copied and an error toast is shown.
            ClipData myClip = ClipData.newPlainText("aaa", uploadPath);
            clipboard.setPrimaryClip(myClip);
            Toast.makeText(this, "已复制，请至浏览器中粘贴打开", Toast.LENGTH_SHORT).show();
        }
    }

    private ClipboardManager clipboard;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片

    private void takeCamera(){
        try {
            // Creates the photo folder if needed so the camera has somewhere to write.
            File photo_dir = new File(FileUtil.FilePath);
            if (!photo_dir.exists())
                photo_dir.mkdirs();
            // A millisecond timestamp gives each shot its own file name, and the file is kept in
            // mCurrentPhotoFile because onActivityResult reads the image from it.
            String fileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(FileUtil.FilePath, fileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT makes the camera save the full image to this file instead of returning
            // it in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, TAKE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Asks the picker to crop to a 1:1 square scaled to 320 by 320 and to return the
            // bitmap in the result extras under "data", which onActivityResult reads for
            // TAKE_PHOTO.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);// 输出图片大小
            intent.putExtra("outputY", 320);
            // return-data keeps the result as an in-memory bitmap rather than a file, which the
            // small 320 by 320 output keeps light.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception ex) {

        }
    }

    /**
     * 拍照后裁剪
     *
     * @param uri 原始图片
     */
    void startPhotoZoom(Uri uri) {
        try {
            // Sends the captured photo to a crop activity with the same square 320 by 320 settings
            // as the gallery picker, so both paths end with the same kind of bitmap.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);// 输出图片大小
            intent.putExtra("outputY", 320);
            intent.putExtra("return-data", true);
            // Turns off face detection in the crop screen so the crop box does not jump to a
            // detected face.
            intent.putExtra("noFaceDetection", true);
            System.out.println("22================");
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        } catch (Exception ex) {

        }
    }

    private String getPhotoPath(Context context, Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        // Reads the file path of the first row in the media DATA column; the cursor is closed
        // before the path is returned.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        final String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return picturePath;
    }

    /**
     * 图片上传类
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            DialogUtil.show(context, "正在上传头像");
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty path skips the upload and returns an empty string instead of null.
            if (TextUtils.isEmpty(params[0])) {
                return "";
            }
            String filePath = null;
            // Logs the size in megabytes: e.g. 524288 bytes / 1024 / 1024 gives 0.5M.
            Log.i("test", "文件大小：" + new File(params[0]).length() / 1024.0f / 1024.0f + "M");
            try {
                long start = System.currentTimeMillis();
                Log.i("test", "开始上传：" + start);
                // The returned path from Uploader.upload is appended to a fixed host prefix; if it
                // throws UpYunException, filePath stays null and onPostExecute reports failure.
                filePath = ("upload-bucket.example" + Uploader.upload(params[0]));
                Log.i("test", "上传完成："+(System.currentTimeMillis() - start)+"ms");
            } catch (UpYunException e) {
                e.printStackTrace();
                Log.i("test", "异常了..." + e.getMessage());
            }
            // Runs on a background thread, so it must not touch views; all UI updates happen in
            // onPostExecute.
            return filePath;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // On success the URL gets an http scheme, is stored for CheckParams and the save
                // request, and replaces the local preview with the uploaded image.
                if (result != null) {
                    Log.i("test", "上传成功,访问地址为：" + result);
                    uploadPath = "http://" + result;
                    ToastUtil.show(context, "上传成功,请点击保存");
                    ImageUtil.LoadImage(mainImgView, uploadPath);
                } else {
                    Log.i("test", "上传图片失败");
                    Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

            // Hidden after the try so the progress dialog closes even if showing the result
            // throws.
            DialogUtil.hide();
        }
    }
}
