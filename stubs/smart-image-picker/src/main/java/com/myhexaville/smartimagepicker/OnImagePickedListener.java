/*
 * Stand-in for the smart image picker library, which no registry here serves. It is not the real
 * library: ImagePicker hands the picked image's Uri to it.
 */
package com.myhexaville.smartimagepicker;

import android.net.Uri;

public interface OnImagePickedListener {

    void onImagePicked(Uri imageUri);
}
