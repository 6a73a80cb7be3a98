/*
 * Makes a link span drawn without an underline that, when clicked, puts its URL in the view's tag
 * and calls the listener instead of opening the link, since super.onClick is never called.
 */
package com.lorrafen.consent.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class URLSpanNoUnderline extends URLSpan {
    public View.OnClickListener clickListener;

    public URLSpanNoUnderline(String url, View.OnClickListener clickListener) {
        super(url);
        this.clickListener = clickListener;
    }

    public void onClick(View widget) {
        // save final url in tag so it
        // could be read inside OnClickListener code.
        widget.setTag(getURL());
        // The listener may be null, in which case a click only sets the tag.
        if (clickListener != null) clickListener.onClick(widget);
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super has applied link styling, so the link colour stays and only the
        // underline is removed.
        ds.setUnderlineText(false);
    }
}
