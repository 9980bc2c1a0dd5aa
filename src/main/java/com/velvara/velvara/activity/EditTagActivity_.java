/*
 * Prepares EditTagActivity for a run. It reads the starting tag list from the launch extras, binds
 * the back, confirm and add buttons, the tag container and the text field from activity_edit_tag,
 * and wires the add button's click. onCreate makes this instance's notifier current, registers the
 * activity on it and injects the extras. It then runs the base onCreate, restores the previous
 * notifier and sets the layout, which triggers onViewChanged and finally init(). IntentBuilder_
 * builds the launch intent from a Context or a Fragment and routes startForResult so the caller's
 * component gets the result.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velvara.velvara.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs EditTagActivity with its tag editor views bound from activity_edit_tag. The starting tag
 * list comes from the "tags" extra.
 */
public final class EditTagActivity_
    extends EditTagActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload. Its only listener is this activity, which init_
     * registers on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The key shared by the builder's tags() and injectExtras_.
     */
    public final static String TAGS_EXTRA = "tags";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must precede init_, because registerOnViewChangedListener attaches to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injects tags before super.onCreate, so the base class sees the list passed in by the
        // caller.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so the views are bound and init() runs only after the
        // base onCreate has finished.
        setContentView(R.layout.activity_edit_tag);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A mismatch between the view's class and T shows up as
        // ClassCastException in the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after every overload means any later content change rebinds all five fields
        // and runs init() again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building the launch intent. The argument decides which component's
     * startActivityForResult is used.
     */
    public static EditTagActivity_.IntentBuilder_ intent(Context context) {
        return new EditTagActivity_.IntentBuilder_(context);
    }

    public static EditTagActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditTagActivity_.IntentBuilder_(fragment);
    }

    public static EditTagActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EditTagActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null for ids missing from the layout. backButton and confirmButton are bound
        // here, but their clicks are not wired in this class.
        backButton = ((ImageButton) hasViews.internalFindViewById(R.id.backButton));
        confirmButton = ((ImageButton) hasViews.internalFindViewById(R.id.confirmButton));
        tagContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.tagContainer));
        addButton = ((Button) hasViews.internalFindViewById(R.id.addButton));
        editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
        // Only the add button gets a listener here, and only when the layout contains it.
        if (addButton!= null) {
            addButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified call reaches the activity's addButton() method, which shares
                    // its name with the addButton field.
                    EditTagActivity_.this.addButton();
                }

            }
            );
        }
        // Called after every field is bound, so init() can use all five views.
        init();
    }

    private void injectExtras_() {
        // No extras at all leaves tags as it was.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TAGS_EXTRA)) {
                // Reads the list written by the builder's tags(). getStringArrayList returns null
                // if the key maps to a value of another type.
                tags = extras_.getStringArrayList(TAGS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes tags only. Views and init() are left alone.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditTagActivity_.IntentBuilder_>
    {

        /**
         * Records where the builder came from. startForResult checks fragmentSupport first, then
         * fragment, then the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, EditTagActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's current host activity as the builder's context.
            super(fragment.getActivity(), EditTagActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditTagActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment launches without lastOptions, while the other paths pass them
            // along. In every branch except the last, the caller's onActivityResult receives
            // requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nothing to return a result to, so
                        // requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public EditTagActivity_.IntentBuilder_ tags(ArrayList<String> tags) {
            // The cast selects the Serializable overload of extra(). injectExtras_ reads the value
            // back with getStringArrayList.
            return super.extra(TAGS_EXTRA, ((Serializable) tags));
        }

    }

}
