/*
 * Stand-in for the PageIndicatorView library's view (not served here): a plain view in the page
 * indicator's place.
 */
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws no indicator dots, unlike the library's view.
 */
public class PageIndicatorView extends View {
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
