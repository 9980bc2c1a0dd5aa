/*
 * Lets the user pick a tag, either by typing one and confirming or by tapping a tag cell, and
 * hands it back to the calling screen. Both paths end in tagSelected, which puts the tag under
 * TAG_EXTRA with RESULT_OK and finishes. createTagView builds cells that share one click listener,
 * and that listener reads the tag from the tapped cell's text.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.util.Views;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_tag)
public class SelectTagActivity extends BaseActivity {

    /**
     * Key for the chosen tag string in the result intent; callers must read the result with this
     * same key.
     */
    public static final String TAG_EXTRA = "TAG_EXTRA";

    @ViewById
    EditText editText;
    @ViewById
    FlowLayout tagsFlowLayout;
    @ViewById
    View separator;
    @ViewById
    View trendingTagsTextView;


    List<String> trendingTags;

    AsyncTask<String, Void, List<String>> asyncSearchTagTask;

    @Click
    void backButton() {
        onBackPressed();
    }

    @Click
    void confirmButton() {
        // TextUtils.isEmpty is true for null or zero-length text, which shows a notice instead of
        // returning. Whitespace-only input such as "  " is not empty, so it is returned as typed.
        if (TextUtils.isEmpty(editText.getText())) {
            noticeDialogBuilder(R.string.no_tag_selected).show();
        } else {
            tagSelected(editText.getText().toString());
        }
    }

    private void showTrendingTagsTitle() {
        Views.setVisible(trendingTagsTextView, separator);
    }

    private void hideTrendingTagsTitle() {
        Views.setGone(trendingTagsTextView, separator);
    }

    /**
     * Reads the tag from the clicked cell's textView rather than from a stored value, so the label
     * shown on the cell is exactly the string returned.
     */
    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v.findViewById(R.id.textView);
            tagSelected(textView.getText().toString());
        }
    };


    View createTagView(String s) {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The flow layout is passed as parent only so layout params resolve; attachToRoot is
        // false, so the cell is not added here.
        View tagView = inflater.inflate(R.layout.tag_cell, tagsFlowLayout, false);
        ((TextView) tagView.findViewById(R.id.textView)).setText(s);
        // Hides the cell's imageButton so the whole cell acts as one tap target for the shared
        // listener.
        tagView.findViewById(R.id.imageButton).setVisibility(View.GONE);
        tagView.setOnClickListener(tagClickListener);

        return tagView;
    }


    void tagSelected(String tag) {
        Intent intent = new Intent();
        intent.putExtra(TAG_EXTRA, tag);
        // The result is set before finish so the caller receives it in onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

}
