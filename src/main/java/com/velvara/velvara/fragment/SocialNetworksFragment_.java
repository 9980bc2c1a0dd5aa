/*
 * Binds twitterStatus and twitterButton from the social_networks_fragment layout, wires the button
 * to the base twitterButton method, and then calls init(). Binding happens in onViewCreated
 * through this fragment's own notifier, which onCreate makes current just long enough for init_ to
 * register the fragment on it. onDestroyView clears the content view and both fields, and the base
 * userEvent relies on that to skip events when there is no view.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SocialNetworksFragment that binds the Twitter row from social_networks_fragment
 * before init() shows the session user's state, and subscribes userEvent on this class for Otto.
 */
public final class SocialNetworksFragment_
    extends SocialNetworksFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of init_ and super.onCreate, then
        // restores the prior one.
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
        // Returns null when there is no content view, before onCreateView or after onDestroyView.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it gives one; otherwise inflates social_networks_fragment
        // without attaching, since the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.social_networks_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling twitterStatus makes the base userEvent ignore session reloads until the view is
        // bound again.
        contentView_ = null;
        twitterStatus = null;
        twitterButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base onViewCreated, so binding and init() see a complete view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SocialNetworksFragment_.FragmentBuilder_ builder() {
        return new SocialNetworksFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout leave these fields null.
        twitterStatus = ((TextView) hasViews.internalFindViewById(R.id.twitterStatus));
        twitterButton = ((Button) hasViews.internalFindViewById(R.id.twitterButton));
        if (twitterButton != null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksFragment_.this.twitterButton();
                }

            }
            );
        }
        // init() runs after both fields are set, because showTwitter writes to both.
        init();
    }

    @Subscribe
    @Override
    public void userEvent(ApiEvent.UserLogin event) {
        // Only forwards; the SESSION_RELOAD filter and the view check live in the base method.
        super.userEvent(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SocialNetworksFragment_.FragmentBuilder_, SocialNetworksFragment>
    {


        @Override
        public SocialNetworksFragment build() {
            // Builds the subclass so binding happens, and passes on the builder's arguments.
            SocialNetworksFragment_ fragment_ = new SocialNetworksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
