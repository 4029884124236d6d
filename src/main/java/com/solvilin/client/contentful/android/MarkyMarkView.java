package com.solvilin.client.contentful.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a markdown text as a column of views, rendered by the MarkyMark set on it. In Java, so
 * that Kotlin callers may use both setMarkyMark(...) and the markyMark property.
 */
public class MarkyMarkView extends LinearLayout {
    private MarkyMark markyMark;

    public MarkyMarkView(Context context) {
        this(context, null);
    }

    public MarkyMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MarkyMark getMarkyMark() {
        return markyMark;
    }

    public void setMarkyMark(MarkyMark markyMark) {
        this.markyMark = markyMark;
    }

    public void setMarkdown(String markdown) {
        removeAllViews();
        if (markyMark == null) return;
        for (View view : markyMark.parseMarkdown(markdown)) addView(view);
    }
}
