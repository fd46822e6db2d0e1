package com.LorveDex.customUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A plain EditText under the app's own name, used by content_main.
 */
public class EdittextNormal extends EditText {

    public EdittextNormal(Context context) {
        super(context);
    }

    public EdittextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
