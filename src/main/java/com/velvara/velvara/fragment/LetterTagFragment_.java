/*
 * Concrete LetterTagFragment that injects a tag string and a mode, binds the feed_fragment list
 * views and subscribes the letter handler. builder().letterTag(...).mode(...) fills a Bundle that
 * build() attaches. onCreate copies both values into fields before the base onCreate and registers
 * for view changes. After each onViewCreated, onViewChanged binds the SwipeRefreshLayout and
 * RecyclerView and calls init(), so the tag, the mode and both views are in place when init()
 * runs.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.Constants;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LetterTagFragment that binds its list views, reads the tag and mode from the
 * arguments and subscribes the letter page handler.
 */
public final class LetterTagFragment_
    extends LetterTagFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters and injectFragmentArguments_ share these keys, and MODE_ARG has the same
     * value as in LetterCenterFragment_.
     */
    public final static String LETTER_TAG_ARG = "letterTag";
    public final static String MODE_ARG = "mode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this fragment's notifier is swapped
        // in for that call and the old one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // This point is reached only when a view is held, that is, between onCreateView and
        // onDestroyView.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.feed_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping both views here lets the old hierarchy be collected, and onViewChanged rebinds
        // them for the next view.
        swipeRefreshLayout = null;
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LetterTagFragment_.FragmentBuilder_ builder() {
        return new LetterTagFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each key is checked separately, so a Bundle with only a tag leaves mode at its field
            // default.
            if (args_.containsKey(LETTER_TAG_ARG)) {
                letterTag = args_.getString(LETTER_TAG_ARG);
            }
            if (args_.containsKey(MODE_ARG)) {
                // Mode is a plain enum and travels as a Serializable.
                mode = ((Constants.Mode) args_.getSerializable(MODE_ARG));
            }
        }
    }

    @Subscribe
    @Override
    public void displayLetters(ApiEvent.LetterObjects request) {
        super.displayLetters(request);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LetterTagFragment_.FragmentBuilder_, LetterTagFragment>
    {


        @Override
        public LetterTagFragment build() {
            LetterTagFragment_ fragment_ = new LetterTagFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().letterTag("t").build() carries only LETTER_TAG_ARG, so mode is not
         * set from the arguments.
         */
        public LetterTagFragment_.FragmentBuilder_ letterTag(String letterTag) {
            args.putString(LETTER_TAG_ARG, letterTag);
            return this;
        }

        public LetterTagFragment_.FragmentBuilder_ mode(Constants.Mode mode) {
            args.putSerializable(MODE_ARG, mode);
            return this;
        }

    }

}
