/*
 * A TextView that applies the typeface held under "bariol" in the app-wide MyApplication store in
 * each of its three constructors. That entry must already be stored before any instance is created
 * or inflated from XML.
 */
package com.telnonia.customcontrol.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telnonia.settings.MyApplication;

public class BariolTextView extends TextView {

    public BariolTextView(Context context) {
        super(context);
        init();
        setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
    }

    public BariolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
    }

    public BariolTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setTypeface((Typeface) MyApplication.getInstance().get("bariol"));


    }
    private void init(){




    }
}
