package com.velnotia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotia.R;
import com.velnotia.api.Uploader;
import com.velnotia.util.UpYunException;
import com.velnotia.util.UpYunUtils;
import com.velnotia.view.RoundnessBitmap;

import java.io.File;

public class NearbytalentsDataActivity extends FragmentActivity implements View.OnClickListener {
    //上传路径
    private String uploadPath;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片

    private static final String BUCKET = "example-bucket"; // 空间名称
    private static final String API_KEY = ""; // 密钥
    private static final long EXPIRATION = System.currentTimeMillis() / 1000
            + 50000; // 请求过期时间，长整型，单位为秒

    /*获取图片的方式*/
    private static final int TAKE_CAMERA = 0;
    private static final int TAKE_PHOTO = 1;

    private static final String DEFAULT_DOMAIN = "files.example";

    private Context context;

    /* 上部选择条相关参数 */
    /* 个人数据、工作经验 */
    private RelativeLayout RelativeLayout1;
    private RelativeLayout RelativeLayout2;

    private ImageView NTDImgView;//圆形头像
    private View tv_select_camera;
    private View tv_select_photo;

    /* 个人数据、工作经验 */
    private TextView textView1;
    private TextView textView2;
    private ViewPager viewPager;

    private RoundnessBitmap rb;

    private int[] selectList;
    private TextView[] textViewList;

    private int selectID = 0;
    private ClipboardManager clipboard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearbytalents_data);
        initLayout();
        initData();
    }

    private void initLayout() {
        RelativeLayout1 = (RelativeLayout) findViewById(R.id.NGDRelativeLayout1);
        RelativeLayout2 = (RelativeLayout) findViewById(R.id.NGDRelativeLayout2);
        NTDImgView = (ImageView) findViewById(R.id.NTDImgView);
        textView1 = (TextView) findViewById(R.id.NGDTextView1);
        textView2 = (TextView) findViewById(R.id.NGDTextView2);
        viewPager = (ViewPager) findViewById(R.id.NGDViewPager);
        NTDImgView.setOnClickListener(this);
        tv_select_photo = findViewById(R.id.NTDImgView);
        tv_select_photo.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearbyGeniusTouXiang:
                takePhoto();
                break;
            case R.id.NTDImgView:
                this.showDialog();
                break;
            default:
                break;
        }
    }
    private void getDownloadUrl() {
        if (TextUtils.isEmpty(uploadPath)) {
            Toast.makeText(this, "",
                    Toast.LENGTH_SHORT).show();
        } else {
            if(clipboard==null){
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clip = ClipData.newPlainText("aaa", uploadPath);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拍摄照片
     */
    private void takeCamera() {
        String savePath = android.os.Environment.getExternalStorageDirectory()
                .getPath() + "/devstore_image";
        try {
            File photo_dir = new File(savePath);
            if (!photo_dir.exists()) {
                photo_dir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(photo_dir, fileName);

            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, TAKE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 选择图片
     */
    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_CAMERA:
                    if (mCurrentPhotoFile != null) {
                        new UploadTask().execute(mCurrentPhotoFile
                                .getAbsolutePath());
                    } else {
                        Toast.makeText(this, "",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TAKE_PHOTO:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            new UploadTask().execute(getPhotoPath(this,
                                    selectedImage));
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取图片路径
     */
    private String getPhotoPath(Context context, Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        boolean found = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return picturePath;
    }

    public void init() {
    }
    private void initData() {
        selectList = new int[] { 0, 1};
        textViewList = new TextView[] { textView1, textView2};

        RelativeLayout1.setOnClickListener(listener);
        RelativeLayout2.setOnClickListener(listener);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(changeListener);

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.NGDRelativeLayout1:
                    if (selectID != 0) {
                        setSelectedTitle(0);
                        viewPager.setCurrentItem(0);
                    }
                    break;
                case R.id.NGDRelativeLayout2:
                    if (selectID != 1) {
                        setSelectedTitle(1);
                        viewPager.setCurrentItem(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(
            getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return selectList.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0://个人资质
                    fragment = new MyGeniusDataFragment();
                    break;
                case 1://工作经验
                    fragment = new MyGeniusExperienceFragment();
                    break;
            }
            return fragment;
        }
    };
    private ViewPager.SimpleOnPageChangeListener changeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelectedTitle(position);
        }
    };


    /**
     * 选择标题
     */
    private void setSelectedTitle(int position) {
        for (int i = 0; i < selectList.length; i++) {
            if (selectList[i] == 0) {
                selectList[i] = 1;
                textViewList[i].setVisibility(View.INVISIBLE);
            }
        }
        selectList[position] = 0;
        textViewList[position].setVisibility(View.VISIBLE);
        textViewList[position].setTextColor(Color.rgb(28, 185, 174));
        selectID = position;
    }

    /**
     * 选择对话框
     */
    private void showDialog() {
        final String[] items = {"", "\ufffd\ufffd\ufffd\ufffd"};
        AlertDialog.Builder ads = new AlertDialog.Builder(this);
        ads.setTitle("").setItems(items, new DialogInterface.OnClickListener() {
            @Override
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

        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = ads.create();
        alert.show();
    }
    public class UploadTask extends AsyncTask<String, Void, String> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(NearbytalentsDataActivity.this);
            dialog.setMessage("");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = null;
            if (TextUtils.isEmpty(params[0])) {
                urlString = "";
            } else {
                File file = new File(params[0]);
                Log.i("test", "" + file.length() / 1048576F + "");
                try {
                    String file_name = File.separator + "test" + File.separator
                            + System.currentTimeMillis() + ".jpg";
                    String policy = UpYunUtils.makePolicy(file_name, EXPIRATION,
                            BUCKET);
                    UpYunUtils.signature(policy + API_KEY);

                    long start = System.currentTimeMillis();
                    Log.i("test", "" + start);
                    urlString = DEFAULT_DOMAIN + Uploader.upload(params[0]);
                    long end = System.currentTimeMillis();
                    Log.i("test", "" + (end - start) + "");
                } catch (UpYunException e) {
                    e.printStackTrace();
                    Log.i("test", "" + e.getMessage());
                }
            }
            return urlString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            uploadPath = result;
            if (result != null) {
                Log.i("test", "" + result);
                Toast.makeText(NearbytalentsDataActivity.this, "" + result,
                        Toast.LENGTH_SHORT).show();
            } else {
                Log.i("test", "");
                Toast.makeText(NearbytalentsDataActivity.this, "",
                        Toast.LENGTH_SHORT).show();
            }

            dialog.dismiss();
        }
    }
}
