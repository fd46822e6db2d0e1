package com.LorveDex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.LorveDex.interfaces.CompresedImageInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales the image at the given path down (longest side at most 1024 px) and writes it as a JPEG
 * into the cache dir off the main thread; the new path, or "" on failure, is handed to
 * CompresedImageInterface.getCompressedimage.
 */
public class ImageCompression extends AsyncTask<String, Void, String> {
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    private Context context;
    private CompresedImageInterface compresedImageInterface;

    public ImageCompression(Context context, CompresedImageInterface compresedImageInterface) {
        this.context = context;
        this.compresedImageInterface = compresedImageInterface;
    }

    @Override
    protected String doInBackground(String... paths) {
        String path = paths[0];
        if (path == null) {
            return "";
        }
        // First pass reads only the size, so the sample size can be chosen before decoding.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        compresedImageInterface.getCompressedimage(path);
    }
}
