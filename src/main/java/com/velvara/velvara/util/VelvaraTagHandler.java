/*
 * Html.fromHtml calls handleTag once at each opening tag and once at each closing tag. The handler
 * records the output length at the opening tag, and at the closing tag it spans the text written
 * in between. The constructor flag and setInActive choose between bundled fonts with palette
 * colors and the plain platform bold or italic.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.velvara.velvara.R;

import org.xml.sax.XMLReader;

/**
 * Styles the custom tags "velvara-b" and "velvara-i" during Html.fromHtml parsing. All other tags
 * are ignored.
 */
public class VelvaraTagHandler implements Html.TagHandler {


    protected Context context;

    protected boolean velvaraStyle;

    /**
     * Shared by both tags, so velvara-b and velvara-i must not nest: an inner opening tag
     * overwrites the outer start.
     */
    protected int startIndex = 0;

    protected int stopIndex = 0;

    /**
     * Picks the bold color, and it must be set before parsing to affect the spans.
     */
    protected boolean inActive;


    public VelvaraTagHandler(Context context, boolean velvaraStyle) {
        this.context = context;

        this.velvaraStyle = velvaraStyle;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag matching ignores case, so VELVARA-B is handled too.
        if (tag.toLowerCase().equals("velvara-b")) {
            if (opening) {
                startIndex = output.length();
            } else {
                // Example: for "Hi <velvara-b>you</velvara-b>" the opening tag records 3 and the
                // closing tag records 6, so the spans cover "you".
                stopIndex = output.length();

                // With velvaraStyle the span gets a bundled font and a palette color. Otherwise it
                // gets the platform bold or italic style.
                if (velvaraStyle) {
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(
                            "sans-serif",
                            Typefaces.getTypeFace(context, "DINNextLTPro_Bold.ttf"));
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge unstyled.
                    output.setSpan(typefaceSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int color = this.inActive ? context.getResources().getColor(R.color.palette_color_one) :
                            context.getResources().getColor(R.color.palette_color_two);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    output.setSpan(colorSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    output.setSpan(new StyleSpan(Typeface.BOLD), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (tag.toLowerCase().equals("velvara-i")) {
            if (opening) {
                startIndex = output.length();
            } else {
                stopIndex = output.length();

                if (velvaraStyle) {
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(
                            "sans-serif",
                            Typefaces.getTypeFace(context, "DINNextLTPro_Italic.ttf"));
                    output.setSpan(typefaceSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Both branches pick the same color, so the italic color does not depend on
                    // inActive.
                    int color = this.inActive ?
                            context.getResources().getColor(R.color.palette_color_three) :
                            context.getResources().getColor(R.color.palette_color_three);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    output.setSpan(colorSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    output.setSpan(new StyleSpan(Typeface.ITALIC), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public void setInActive(boolean inActive) {
        this.inActive = inActive;
    }
}
