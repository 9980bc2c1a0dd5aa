/*
 * Styles the text between an opening and a closing velvara-b tag as a tappable, bold link in a
 * palette color with no underline, and hands every other tag to VelvaraTagHandler. The opening tag
 * records where the text starts in the output. The closing tag records where it ends and attaches
 * four spans over that range. The target URL comes from link() and is read only when the span is
 * tapped.
 */
package com.velvara.velvara.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;

import org.xml.sax.XMLReader;

/**
 * Turns text inside a velvara-b tag into a bold, colored link without underline that opens link on
 * tap. Every other tag is passed to the superclass.
 */
public class SimpleLinkTagHandler extends VelvaraTagHandler {

    /**
     * Same object that is passed to the superclass, kept with its BaseActivity type so it can
     * start the intent, show dialogs and read colors.
     */
    private BaseActivity activity;
    String link;

    public SimpleLinkTagHandler(BaseActivity request) {
        super(request, true);
        activity = request;
    }

    /**
     * Fluent setter. The click handler reads this field at tap time, so a link set after parsing
     * still takes effect, and a null or empty link makes taps do nothing.
     */
    public SimpleLinkTagHandler link(String link) {
        this.link = link;
        return this;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, Editable output, XMLReader xmlReader) {
        if (tag.toLowerCase().equals("velvara-b")) {
            if (opening) {
                // startIndex, stopIndex, context and inActive are superclass fields. Only one
                // start index is kept, so a second opening tag before a close replaces the first.
                // Example: output "Tap " at the opening and "Tap here" at the closing gives the
                // range 4 to 8, which covers "here".
                startIndex = output.length();
            } else {
                stopIndex = output.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(link)) {
                            String urlString;
                            if ("production".equalsIgnoreCase("staging")) {
                                urlString = link.replace("velvara", "lettrsstaging");
                            } else {
                                urlString = link;
                            }
                            if (!TextUtils.isEmpty(urlString)) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                    intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                                    // If no installed app handles the URI, the exception is caught
                                    // and an error dialog shows the URL instead.
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.i("StampRollerActivity","Cannot open link " + urlString);
                                    activity.noticeDialogBuilder(R.string.error)
                                            .setMessage(activity.getString(R.string.cannot_open_link, urlString))
                                            .show();
                                }
                            } else {
                                activity.noticeDialogBuilder(R.string.error)
                                        .setMessage(R.string.empty_link)
                                        .show();
                            }
                        }
                    }
                };
                output.setSpan(clickableSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Cancels the underline that ClickableSpan draws by default.
                NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
                output.setSpan(noUnderlineSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("sans-serif", Typefaces.getTypeFace(context, Typefaces.DEFAULT_BOLD));
                output.setSpan(boldSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int colorIntBlack = activity.getResources().getColor(inActive ? R.color.palette_color_two : R.color.palette_color_one);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorIntBlack);
                output.setSpan(foregroundColorSpan, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            super.handleTag(opening, tag, output, xmlReader);
        }
    }

    public class NoUnderlineSpan extends UnderlineSpan {
        public NoUnderlineSpan() {}

        public NoUnderlineSpan(Parcel src) {
            // Do nothing
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }
}
