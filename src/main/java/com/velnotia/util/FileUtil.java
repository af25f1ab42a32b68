package com.velnotia.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：拍照、裁剪的图片保存目录
 */
public class FileUtil {
    // 图片保存目录（以 / 结尾，直接拼文件名）
    public static String FilePath = Environment.getExternalStorageDirectory().getPath() + "/velnotia/photo/";

    /**
     * 把图片以 JPEG 保存到 FilePath 目录下的 fileName
     */
    public static void saveImage(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(FilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
