/*
 * Shows a letter's text, or a supplied translation, styled with the letter's font, colors, theme
 * image and signature, together with its view count, writing time, reading time and tags. Tags are
 * edited optimistically: addButton and a cell's delete button change the tags list and tag views
 * first, then call tagLetter or untagLetter, and a failed call undoes the local change. Tapping a
 * tag opens UniversalSearchActivity for that tag, and tapping the letter returns the letter as the
 * result. tagEditable decides whether the add bar and delete buttons appear.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.ThemedTextViewTarget;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara2.R;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContentWithTagActivity extends BaseActivity {

    Letter letter;

    /**
     * When not null, this text is shown in place of the letter's own content. The font and colors
     * still come from the letter.
     */
    String translationString;

    EditText tagEditText;

    TextView letterContent;

    TextView viewTimesField;

    TextView writingTimeField;

    TextView readingTimeField;

    ImageView footView;

    RelativeLayout addTagBar;

    Button addButton;

    RelativeLayout letterLayout;

    LinearLayout scrollLayout;

    ImageView signatureView;

    ScrollView scrollView;

    ViewGroup tagContainer;

    /**
     * Created in init and reused for every theme load, including loads started by later window
     * focus changes.
     */
    ThemedTextViewTarget contentTarget;

    /**
     * Tells init whether focus has already arrived. If it has, init loads the theme itself;
     * otherwise onWindowFocusChanged does it.
     */
    boolean windowFocused;

    /**
     * Assigned the list returned by letter.getTags. addTagCell's callers and removeTagCell keep it
     * in step with the tag cells.
     */
    List<String> tags;

    void addButton() {
        String tag = tagEditText.getText().toString();
        // Empty input does nothing.
        if (Strings.isNullOrEmpty(tag)) return;
        // A duplicate tag is not sent again. The matching cell pulses instead, and the field is
        // cleared.
        if (tags.contains(tag)) {
            int childCount = tagContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tagCell = tagContainer.getChildAt(i);
                TextView textView = (TextView)tagCell.findViewById(R.id.textView);
                if (tag.equals(textView.getText().toString())) {
                    tagCell.startAnimation(buildAnimation(R.anim.pulse));
                    break;
                }
            }
            tagEditText.setText("");
            return;
        }
        // The cell and the list entry are created first so the tag appears at once.
        // requestAddingTag removes both if the request fails.
        final View tagCell = addTagCell(tag);
        tags.add(tag);
        tagEditText.setText("");
        requestAddingTag(tag, tagCell);
    }

    private void requestAddingTag(final String tag, final View tagCell) {
        // The request body has the shape {"tags": ["<tag>"]}, with one tag per request.
        JsonObject obj = new JsonObject();
        JsonArray array = new JsonArray();
        obj.add("tags", array);
        array.add(new JsonPrimitive(tag));
        restClient.tagLetter(obj, letter.getId(), new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(ContentWithTagActivity.class.getSimpleName(), "Tag '" + tag + "' added");
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Undoes the optimistic add by dropping the view and the list entry.
                removeTagCell(tagCell);
                tags.remove(tag);
            }
        });
    }

    private void requestDeletingTag(final String tag) {
        JsonObject obj = new JsonObject();
        JsonArray array = new JsonArray();
        obj.add("tags", array);
        array.add(new JsonPrimitive(tag));
        restClient.untagLetter(obj, letter.getId(), new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(ContentWithTagActivity.class.getSimpleName(), "Tag '" + tag + "' removed");
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Undoes the optimistic delete. The cell is rebuilt at the end of the container,
                // so its position can change.
                tags.add(tag);
                addTagCell(tag);
            }
        });
    }

    void letterLayout() {
        hideSoftKeyboard();
        Intent intent = new Intent();
        intent.putExtra("letter", letter);
        setResult(RESULT_OK, intent);
        finish();
    }

    void init() {
        addButton.requestFocus();
        if (translationString != null) {
            letterContent.setText(translationString);
        }
        else {
            letterContent.setText(letter.getLetterContent());
        }
        letterContent.setTextSize(letter.getFontSize());
        Typefaces.setTypeFace(letterContent, letter.getFontName(), letter.getFontPath(), this);
        // SRC_ATOP tints the signature image with the content text color as it stands at this
        // point.
        signatureView.setColorFilter(letterContent.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
        contentTarget = new ThemedTextViewTarget(letterContent, signatureView, letterLayout);
        if (letter.getSignature() != null && letter.getSignature().getDeskImageUri() != null) {
            ImageLoader.getInstance().displayImage(letter.getSignature().getDeskImageUri(), signatureView);
        }
        // The theme image loads here only if focus has already arrived; otherwise
        // onWindowFocusChanged starts the load.
        if (windowFocused) {
            ImageLoader.getInstance().loadImage(letter.getThemeUri(), contentTarget);
        }
        contentTarget.setTextColor(letter.getContentColor());

        viewTimesField.setText(String.format(getResources().getString(R.string.viewed_times),
                letter.getReadCount()));
        writingTimeField.setText(String.format(getResources().getString(R.string.writing_time),
                timeToString(letter.getWritingTime())));
        readingTimeField.setText(String.format(getResources().getString(R.string.reading_time),
                timeToString(letter.getReadingTime())));

        // Users who cannot edit still see the tags but get neither the add bar nor the footer.
        if (!tagEditable()) {
            addTagBar.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
        }
        tags = letter.getTags();
        for (String tag : tags) {
            addTagCell(tag);
        }
    }

    private String timeToString(int time) {
        String timeString;
        // Gives whole minutes and the remaining seconds without padding: 125 gives "2m5s", 60
        // gives "1m0s" and 45 gives "45s".
        if (time >= 60) {
            timeString = time / 60 + "m" + time % 60 + "s";
        } else {
            timeString = time + "s";
        }
        return timeString;
    }

    private boolean tagEditable() {
        // Requires a logged-in user. For "open" letters only the author may edit. For "regular"
        // letters the author or the recipient may edit. Any other type returns false. The &&
        // operator binds tighter than ||, which matches the grouping shown.
        return userManager.getCurrentUser() != null &&
               (
                    letter.getType().equals("open") && userManager.isCurrentUser(letter.getAuthor())
                    ||
                    letter.getType().equals("regular") &&
                    (userManager.isCurrentUser(letter.getAuthor()) ||
                     userManager.isCurrentUser(letter.getRecipient()))
               );
    }

    private View addTagCell(final String tag) {
        // Inflated with the container as parent so it gets the right layout params, but not
        // attached until addView below.
        View tagCell = LayoutInflater.from(this).inflate(R.layout.tag_cell, tagContainer, false);
        TextView textView = (TextView)tagCell.findViewById(R.id.textView);
        ImageButton button = (ImageButton)tagCell.findViewById(R.id.imageButton);
        textView.setText(tag);
        if (tagEditable()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cell is found as the button's parent, so the delete button must be a
                    // direct child of the cell's root view.
                    View tagCell = (View)view.getParent();
                    removeTagCell(tagCell);
                    requestDeletingTag(tag);
                }
            });
        }
        else {
            button.setVisibility(View.GONE);
        }
        tagContainer.addView(tagCell);
        tagEditText.setText("");
        // Scrolls toward the bottom so the newly added tag comes into view.
        scrollView.scrollTo(0, scrollLayout.getHeight());
        tagCell.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                UniversalSearchActivity_.intent(ContentWithTagActivity.this).searchContent(tag).start();
            }
        });
        return tagCell;
    }

    private void removeTagCell(View tagCell) {
        TextView textView = (TextView)tagCell.findViewById(R.id.textView);
        // Removes the entry by the text shown in the cell, so the list entry and the cell are
        // dropped together.
        tags.remove(String.valueOf(textView.getText()));
        tagContainer.removeView(tagCell);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Every time focus is gained, the theme image is reloaded into contentTarget, provided
        // letter is set.
        if (hasFocus) {
            windowFocused = true;
            if (letter != null) {
                ImageLoader.getInstance().loadImage(letter.getThemeUri(), contentTarget);
            }
        }
    }
}
