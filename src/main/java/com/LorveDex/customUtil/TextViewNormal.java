package com.LorveDex.customUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain TextView under the app's own name, used by content_main.
 */
public class TextViewNormal extends TextView {

    public TextViewNormal(Context context) {
        super(context);
    }

    public TextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
