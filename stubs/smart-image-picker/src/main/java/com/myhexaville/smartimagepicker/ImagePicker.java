/*
 * Stand-in for the smart image picker library, which no registry here serves. It is not the real
 * library: written from the app's calls, it asks for the image-read permission when missing, starts
 * the system chooser for an image (ACTION_GET_CONTENT, "image/*") and hands the picked Uri to the
 * OnImagePickedListener. Only the system picker is offered; the camera flag is accepted as is.
 */
package com.myhexaville.smartimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

public class ImagePicker {

    /** Request code of both the permission request and the pick. */
    public static final int REQUEST_CODE = 7302;

    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void choosePicture(boolean includeCamera) {
        if (activity.checkSelfPermission(PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
            } else {
                activity.requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
            }
        } else {
            startPick();
        }
    }

    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            listener.onImagePicked(data.getData());
        }
    }

    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPick();
        }
    }

    private void startPick() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "Select picture");
        if (fragment != null) {
            fragment.startActivityForResult(chooser, REQUEST_CODE);
        } else {
            activity.startActivityForResult(chooser, REQUEST_CODE);
        }
    }
}
