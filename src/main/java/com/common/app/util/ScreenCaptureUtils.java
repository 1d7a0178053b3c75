/*
 * Draws the activity's decor view into an ARGB bitmap and writes it as a PNG into the shared
 * Pictures directory, named by the current time in milliseconds.
 */
package com.common.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenCaptureUtils {
    /**
     * Saves a PNG of the activity's screen under the device's Pictures folder. Errors are printed
     * and swallowed.
     */
    public static void capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out: a zero width or height makes createBitmap throw, and
        // this happens outside the try.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; a missing directory surfaces as the stream's exception
        // below.
        dir.mkdirs();
        try (FileOutputStream stream = new FileOutputStream(new File(dir, "capture_" + System.currentTimeMillis() + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
