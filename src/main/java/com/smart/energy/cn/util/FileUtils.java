/*
 * Saves a Bitmap as a JPEG in a qrcode folder at the root of external storage, then asks the media
 * scanner to index the file. It returns whether compression succeeded. Any IOException, including
 * a failure to open the file, is printed and reported as false.
 */
package com.smart.energy.cn.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static boolean saveImageToGallery(Context context, Bitmap bmp, String filename) {
        // 首先保存图片

        String storePath =
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";

        Log.i("GGG","存储地址\r\n"+storePath);

        File appDir = new File(storePath);
        // mkdir creates only this one folder and its result is not checked; if it fails, opening
        // the stream throws and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // An existing file with the same name is overwritten.
        File file = new File(appDir, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // Quality 80 on the line above trades some detail for size. The stream is flushed here
            // and closed by try-with-resources.
            fos.flush();

            //最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress reported failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


}
