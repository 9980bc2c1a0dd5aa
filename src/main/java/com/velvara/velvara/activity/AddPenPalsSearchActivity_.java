/*
 * Extends AddPenPalsSearchActivity to bind its list, search field and cancel button once the
 * layout is set, and to start it by intent. onCreate registers this object on its own notifier and
 * sets the layout. The resulting notification runs onViewChanged, which looks up views, attaches
 * the click and text listeners, and then calls init. IntentBuilder_ starts the activity from a
 * Context or a support Fragment, and delivers a result to whichever one started it.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs AddPenPalsSearchActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class AddPenPalsSearchActivity_
    extends AddPenPalsSearchActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ and super.onCreate run, so listeners
        // registered then attach to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the swap is undone. The setContentView override notifies this notifier, which
        // calls onViewChanged on this registered listener.
        setContentView(R.layout.addpenpalssearch_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the view at id is not the type the caller expects, a
        // ClassCastException appears at the caller's assignment.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so views are bound again whenever the content
        // changes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddPenPalsSearchActivity_.IntentBuilder_ intent(Context context) {
        return new AddPenPalsSearchActivity_.IntentBuilder_(context);
    }

    public static AddPenPalsSearchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AddPenPalsSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView and searchField belong to the parent class and are left null if the layout
        // lacks those ids.
        this.listView = hasViews.internalFindViewById(R.id.listView);
        this.searchField = hasViews.internalFindViewById(R.id.searchField);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);

        // A layout without the cancel button is skipped rather than throwing.
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddPenPalsSearchActivity_.this.cancelButton();
                }
            }
            );
        }
        {
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchField));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only afterTextChanged is forwarded: the parent gets the full edited text
                        // after each change.
                        AddPenPalsSearchActivity_.this.searchFieldAfterTextChanged(s);
                    }
                }
                );
            }
        }
        // Called last, so init can use the views and listeners bound above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddPenPalsSearchActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddPenPalsSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment has to be
            // attached when this runs.
            super(fragment.getActivity(), AddPenPalsSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Started through the fragment, so the result goes to the fragment's
                // onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode
                    // and lastOptions are dropped and a plain start is made.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
