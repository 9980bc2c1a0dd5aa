/*
 * Lets the user edit a list of text tags. Each tag from the incoming list is shown as an inflated
 * cell, and new trimmed entries typed into the field are added. Tapping a cell's button removes
 * that tag, and the check menu item returns the list as a result. The tags list and the cells in
 * tagContainer are kept in step by every add and remove.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.util.Lists;
import com.velvara.velvara.util.Logger;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_edit_tag)
public class EditTagActivity extends BaseActivity {

    @ViewById
    ImageButton backButton;

    @ViewById
    ImageButton confirmButton;

    @ViewById
    ViewGroup tagContainer;

    @ViewById
    Button addButton;

    @ViewById
    EditText editText;

    /**
     * Tag list passed in by the caller. It is the source of the returned result, while
     * tagContainer holds one cell per entry.
     */
    @Extra
    ArrayList<String> tags;

    @AfterViews
    void init() {
        setTitle("Tags");
        // A caller may start the activity without the extra, so an empty list is created before
        // anything adds to it.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        for (String tag : tags) {
            addTagCell(tag);
        }

        // Pressing Enter, on the main keys or the numeric keypad, in the field acts like tapping
        // the add button. Returning true marks that key-down as handled.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    // Perform action on click
                    addButton();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflates a cell without attaching it, so the container's layout params apply. It fills the
     * cell's text view and wires its button to removeTagClicked, which finds the tag text through
     * the button's parent.
     */
    private void addTagCell(String string) {
        View view = LayoutInflater.from(this).inflate(R.layout.tag_cell, tagContainer, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        View imageButton = view.findViewById(R.id.imageButton);
        textView.setText(string);
        Logger.log(Log.DEBUG, "Tags", "Views added: " + imageButton);
        imageButton.setOnClickListener(removeTagClicked);
        tagContainer.addView(view);
    }

    @Click
    void addButton() {
        // Input is trimmed first, so "  art " is stored as "art" and a field holding only spaces
        // adds nothing.
        String string = editText.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // A repeat is not added again; instead the matching cell pulses. List membership is
        // checked with exact case, while the cell search compares ignoring case, so the first cell
        // whose text equals the input in any case is animated.
        if (tags.contains(string)) {
            int childCount = tagContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = tagContainer.getChildAt(i);
                TextView textView = (TextView) child.findViewById(R.id.textView);
                String input = textView.getText().toString().trim();
                if (string.equalsIgnoreCase(input)) {
                    child.startAnimation(buildAnimation(R.anim.pulse));
                    break;
                }
            }
            // The field is cleared whether or not the tag was new.
            editText.setText("");
            return;
        }

        addTagCell(string);
        tags.add(string);
        editText.setText("");
    }

    void confirmButton() {
        Intent intent = new Intent();
        // The tags go back under the "tags" key, as a list built by Lists.newArrayList from the
        // current list, together with RESULT_OK.
        intent.putStringArrayListExtra("tags", Lists.newArrayList(tags));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_check) {
            return super.onOptionsItemSelected(item);
        }
        confirmButton();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.attachment_picker, menu);
        return true;
    }

    View.OnClickListener removeTagClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) ((View) v.getParent()).findViewById(R.id.textView);
            // Removes the first list entry equal to the cell's text, then removes the cell itself,
            // which is the clicked button's parent view.
            tags.remove(String.valueOf(textView.getText()));
            tagContainer.removeView((View) v.getParent());
        }
    };

}
