package com.fennovel.hddparent.tools.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennovel.hddparent.tools.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the profile picture: from the album (result 4001) or the camera (4002), then the system's crop (4003);
 * the activity's onActivityResult hands each result on.
 */
public class ProfilePictureHelper {

    public static final int REQUEST_ALBUM = 4001;
    public static final int REQUEST_CAMERA = 4002;
    public static final int REQUEST_CROP = 4003;

    /** Largest side, in pixels, of a bitmap read by getBitmap. */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private final Uri sourceUri;
    private final Uri cropUri;

    public ProfilePictureHelper(Activity activity) {
        this.activity = activity;
        // Both files have fixed names in the cache directory, so each new picture overwrites the
        // previous one.
        this.sourceUri = FileUtil.getCompatUri(activity, new File(activity.getCacheDir(), "profile_picture_source.jpg"));
        this.cropUri = FileUtil.getCompatUri(activity, new File(activity.getCacheDir(), "profile_picture.jpg"));
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result's data holds the picked image's Uri.
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** The camera writes its picture to getSourceUri(). */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera's result may carry no data, so the caller reads
        // getSourceUri() instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        grant(intent, sourceUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /** A square crop of the picture, written to getCropUri(). */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false, no bitmap comes back in the result. The 300×300 picture is found
        // at cropUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        grant(intent, cropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public Uri getCropUri() {
        return cropUri;
    }

    /** The picture behind the Uri, scaled down to at most MAX_SIDE pixels a side; null if unreadable. */
    public static Bitmap getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // This first pass reads only the size. If it fails, outWidth stays negative, the
                // loop is skipped, and the second decode returns null.
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // The sample size doubles until both sides fit. For example, 4000×3000 gives sample 4
            // and about 1000×750.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The stream is opened again because the bounds pass used up the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Lets the app that answers the intent write the output Uri. */
    private static void grant(Intent intent, Uri output) {
        // The grant flags reach the output Uri only through ClipData, because EXTRA_OUTPUT is not
        // the intent's data.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
