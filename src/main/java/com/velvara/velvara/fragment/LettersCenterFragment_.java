/*
 * Concrete LettersCenterFragment that injects saved grid state, the active tab and a letter list,
 * binds the tabbed letters screen and routes tab clicks. The builder stores a Parcelable grid
 * state, an ArrayList of Letter and a Tab under three keys, and build() attaches the Bundle.
 * onCreate copies whichever keys are present before the base onCreate and registers for view
 * changes. After each onViewCreated, onViewChanged binds the views, gives each tab found a
 * listener calling its same-named method, then calls init().
 */
package com.velvara.velvara.fragment;

import java.util.ArrayList;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import com.velvara.velvara.fragment.LettersCenterFragment.Tab;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds LettersCenterFragment in the AndroidAnnotations 4 form: builder() sets its arguments, which it
 * reads on creation.
 */
public final class LettersCenterFragment_
    extends com.velvara.velvara.fragment.LettersCenterFragment
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * These three keys link each builder setter to the matching read in injectFragmentArguments_,
     * so renaming one side alone loses that argument.
     */
    public final static String GRID_VIEW_INSTANCE_STATE_ARG = "gridViewInstanceState";
    public final static String SAVED_GRID_LETTERS_ARG = "savedGridLetters";
    public final static String ACTIVE_TAB_ARG = "activeTab";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current so that the registration in init_ attaches to
        // it, and the earlier notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Yields null when no view is held, which is what callers get before onCreateView and
        // after onDestroyView.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_letters_center is inflated unattached, because the fragment manager adds
            // the returned view to the container.
            contentView_ = inflater.inflate(R.layout.fragment_letters_center, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are read before registering, and both steps happen before the base onCreate,
        // so its code can see the injected fields.
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LettersCenterFragment_.FragmentBuilder_ builder() {
        return new LettersCenterFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(GRID_VIEW_INSTANCE_STATE_ARG)) {
                // Each value is copied only if its key is present, so a missing key leaves the
                // field at its default. getParcelableArrayList returns the list of Letter that
                // savedGridLetters(...) stored.
                this.gridViewInstanceState = args_.getParcelable(GRID_VIEW_INSTANCE_STATE_ARG);
            }
            if (args_.containsKey(SAVED_GRID_LETTERS_ARG)) {
                this.savedGridLetters = args_.getParcelableArrayList(SAVED_GRID_LETTERS_ARG);
            }
            if (args_.containsKey(ACTIVE_TAB_ARG)) {
                // The Tab comes back from getSerializable and is cast here, because it is stored
                // with putSerializable on the builder side.
                this.activeTab = ((Tab) args_.getSerializable(ACTIVE_TAB_ARG));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.sentTab = hasViews.internalFindViewById(R.id.sentTab);
        this.draftsTab = hasViews.internalFindViewById(R.id.draftsTab);
        this.receivedTab = hasViews.internalFindViewById(R.id.receivedTab);
        this.privateTab = hasViews.internalFindViewById(R.id.privateTab);
        this.gridView = hasViews.internalFindViewById(R.id.gridView);
        this.footLayout = hasViews.internalFindViewById(R.id.footLayout);
        // Listeners are attached only to the tab views the layout provides, so a missing tab stays
        // null and gets none.
        if (this.receivedTab!= null) {
            this.receivedTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LettersCenterFragment_.this.receivedTab();
                }
            }
            );
        }
        if (this.sentTab!= null) {
            this.sentTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LettersCenterFragment_.this.sentTab();
                }
            }
            );
        }
        if (this.draftsTab!= null) {
            this.draftsTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LettersCenterFragment_.this.draftsTab();
                }
            }
            );
        }
        if (this.privateTab!= null) {
            this.privateTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LettersCenterFragment_.this.privateTab();
                }
            }
            );
        }
        // init() runs after every tab has its listener and the grid and footer are bound.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LettersCenterFragment_.FragmentBuilder_, com.velvara.velvara.fragment.LettersCenterFragment>
    {

        @Override
        public com.velvara.velvara.fragment.LettersCenterFragment build() {
            LettersCenterFragment_ fragment_ = new LettersCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * @param gridViewInstanceState
         *     value for this Fragment argument
         * @return
         *     the FragmentBuilder to chain calls
         */
        public LettersCenterFragment_.FragmentBuilder_ gridViewInstanceState(Parcelable gridViewInstanceState) {
            args.putParcelable(GRID_VIEW_INSTANCE_STATE_ARG, gridViewInstanceState);
            return this;
        }

        /**
         * @param savedGridLetters
         *     value for this Fragment argument
         * @return
         *     the FragmentBuilder to chain calls
         */
        public LettersCenterFragment_.FragmentBuilder_ savedGridLetters(ArrayList<Letter> savedGridLetters) {
            // putParcelableArrayList requires Letter to be Parcelable, which is what lets the list
            // travel in the Bundle.
            args.putParcelableArrayList(SAVED_GRID_LETTERS_ARG, savedGridLetters);
            return this;
        }

        /**
         * @param activeTab
         *     value for this Fragment argument
         * @return
         *     the FragmentBuilder to chain calls
         */
        public LettersCenterFragment_.FragmentBuilder_ activeTab(Tab activeTab) {
            // Example: builder().activeTab(t).build() puts only ACTIVE_TAB_ARG in the Bundle, so
            // the grid state and the saved letters keep their defaults.
            args.putSerializable(ACTIVE_TAB_ARG, activeTab);
            return this;
        }
    }
}
