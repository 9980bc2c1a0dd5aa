/*
 * Supplies StampFragment with its stampId argument and its bound views. In onCreate it reads
 * stampId from the arguments Bundle, under the same key the builder writes, and registers the
 * fragment on its own notifier. onViewCreated then fires that notifier, so onViewChanged binds the
 * image, the three texts and the two buttons and calls init(), which needs both stampId and the
 * views. onDestroyView clears the content view and every bound field.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete class to instantiate. It reads the stampId argument and binds the views and buttons of
 * fragment_stamp for StampFragment.
 */
public final class StampFragment_ extends StampFragment implements HasViews, OnViewChangedListener {

    /**
     * The builder's stampId setter and injectFragmentArguments_ share this key; changing it on one
     * side only would leave stampId null.
     */
    public static final String STAMP_ID_ARG = "stampId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StampFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only during init_ and super.onCreate; the prior one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, and also for an id missing from the
        // layout.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is used if given; otherwise fragment_stamp is inflated
        // without attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_stamp, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields drops the old view tree. A stamp answer that arrives later finds
        // stampImageView null and is not rendered.
        contentView_ = null;
        stampImageView = null;
        titleTextView = null;
        detailTextView = null;
        metaInfoTextView = null;
        writeLetter = null;
        sendStamp = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read in onCreate, before any view exists, so stampId is set by the time
        // init() runs from onViewChanged.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts give null fields for ids absent from the layout.
        stampImageView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.stampImageView);
        titleTextView = (TextView) hasViews.internalFindViewById(R.id.titleTextView);
        detailTextView = (TextView) hasViews.internalFindViewById(R.id.detailTextView);
        metaInfoTextView = (TextView) hasViews.internalFindViewById(R.id.metaInfoTextView);
        // writeLetter and sendStamp are kept as fields, not locals, because render makes them
        // visible once a stamp is shown.
        writeLetter = hasViews.internalFindViewById(R.id.writeLetter);
        sendStamp = hasViews.internalFindViewById(R.id.sendStamp);
        if (writeLetter != null) {
            writeLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    writeLetter();
                }
            });
        }
        if (sendStamp != null) {
            sendStamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    sendStamp();
                }
            });
        }
        // Called after every field is bound, because render writes to all of them.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or no stampId key, stampId keeps its current value, which is null on
        // a new instance, so init() only logs a warning.
        if (args_ != null) {
            if (args_.containsKey(STAMP_ID_ARG)) {
                stampId = args_.getString(STAMP_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StampFragment> {

        @Override
        public StampFragment build() {
            // Builds the subclass so arguments are injected and views bound, and attaches the
            // builder's arguments.
            StampFragment_ fragment_ = new StampFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ stampId(String stampId) {
            // Stored in the builder's Bundle, which build() passes to the fragment. For example,
            // StampFragment_.builder().stampId(id).build() gives a fragment whose onCreate sets
            // stampId to id.
            args.putString(STAMP_ID_ARG, stampId);
            return this;
        }
    }
}
