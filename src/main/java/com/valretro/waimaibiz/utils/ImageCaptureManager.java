package com.valretro.waimaibiz.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the camera intent for one photo: the camera app writes the picture into a new file in
 * this app's pictures directory, whose path getCurrentPhotoPath() gives once the result is back.
 * The camera gets the file as a content uri of the manifest's FileProvider (res/xml/file_paths.xml).
 */
public class ImageCaptureManager {

    /**
     * Has to match the provider's authority in the manifest; getUriForFile also rejects a file
     * outside the paths of file_paths.xml.
     */
    private static final String AUTHORITY = "com.valretro.waimaibiz.fileprovider";

    private final Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            // No external storage mounted: fall back to the app's cache.
            storageDir = new File(mContext.getCacheDir(), Environment.DIRECTORY_PICTURES);
        }
        // The exists check comes first, since mkdirs() returns false for a directory that is
        // already there.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        // createTempFile adds a random part, so two photos taken in the same second get different
        // files.
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Creates the file the photo goes to and returns the intent to start for a result.
     *
     * @throws IOException when no camera app is installed or the file cannot be created
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checked before the file is made, so no empty file is left behind when there is no camera
        // app.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) == null) {
            throw new IOException("No camera app to take the picture");
        }
        File photoFile = createImageFile();
        Uri photoUri = FileProvider.getUriForFile(mContext, AUTHORITY, photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Before Android 5 the grant below only reaches the camera through the intent's clip data.
        takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
        // Write access, since the camera app writes the photo into this file.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePictureIntent;
    }

    /**
     * The file of the last dispatchTakePictureIntent(), or null if none was made.
     */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /**
     * Keeps the photo's path in the screen's saved state, for when the process ends while the
     * camera is open.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Null when the saved state holds no path.
        mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
    }
}
