package com.velnotia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：拍照、从相册选择、裁剪。
 * 拍照结果 requestCode 为 CAMERA，相册结果为 ALBUM；裁剪后的图片保存在 saveFile。
 */
public class CrameUtils {
    public static final int CAMERA = 2;// 拍照
    public static final int ALBUM = 4;// 相册

    // 拍照保存的文件；裁剪后为裁剪结果的文件
    public File saveFile;

    private File newFile(String prefix) {
        File dir = new File(FileUtil.FilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 打开相机拍照，照片保存到 saveFile
     */
    public void camera(Activity activity) {
        saveFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        activity.startActivityForResult(intent, CAMERA);
    }

    /**
     * 打开图库选择图片，结果的 data.getData() 是图片的 Uri
     */
    public void album(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ALBUM);
    }

    /**
     * 裁剪图片，裁剪结果保存到新的 saveFile
     *
     * @param uri         要裁剪的图片
     * @param outputX     输出宽度
     * @param outputY     输出高度
     * @param requestCode 返回时的 requestCode
     * @param scale       是否允许缩放
     */
    public void cropImage(Activity activity, Uri uri, int outputX, int outputY, int requestCode, boolean scale) {
        saveFile = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪框比例
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scale);
        // 图片写到文件，不通过 Intent 返回
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
