/*
 * An AppCompatTextView subclass whose three constructors only pass their arguments to the
 * superclass, adding no typeface or behaviour of its own.
 */
package com.telnonia.customcontrol.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BariolitalicTextView extends AppCompatTextView {


    public BariolitalicTextView(Context context) {
        super(context);
    }

    public BariolitalicTextView(Context context,AttributeSet attrs){super(context,attrs);}

    public BariolitalicTextView(Context context,AttributeSet attrs,int defStyle){super(context, attrs, defStyle);}
}
