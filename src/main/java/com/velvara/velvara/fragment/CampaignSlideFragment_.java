/*
 * Subclass that connects CampaignSlideFragment to its layout, its arguments and its saved state.
 * In onCreate it reads the state and campaign from the arguments and then from any saved bundle.
 * Once the view exists, it binds every view field, attaches text watchers that forward to the
 * parent's change handlers and finally calls initialize. View references are dropped in
 * onDestroyView and bound again on the next onViewCreated. FragmentBuilder_ creates configured
 * instances, writing the same argument keys that onCreate reads.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.event.CampaignEvent;
import com.velvara.velvara.object.LetterCampaign;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class CampaignSlideFragment_
        extends CampaignSlideFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the arguments, the saved state and the builder.
     */
    public static final String STATE_ARG = "state";
    public static final String LETTER_CAMPAIGN_ARG = "letterCampaign";
    /**
     * Root view searched by internalFindViewById; null outside the view lifecycle.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to its own notifier; the previous notifier is then restored.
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
        // The cast is unchecked, so an id bound to a view of the wrong type fails where the caller
        // assigns the result.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one, else inflates the slide layout without
        // attaching it, since the framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_campaign_slide, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the bound views lets them be collected while the fragment instance itself lives
        // on.
        layoutContainer = null;
        termsLayout = null;
        nameLayout = null;
        causeLayout = null;
        limitLayout = null;
        priceLayout = null;
        summaryLayout = null;
        fingerPrintLayout = null;
        nameInput = null;
        causeInput = null;
        limitInput = null;
        priceInput = null;
        termsText = null;
        acceptTerms = null;
        fingerPrint = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are injected first and saved state second, so a restored bundle overrides the
        // values the fragment was built with.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views before any callback in this class uses
        // them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutContainer = hasViews.internalFindViewById(R.id.layoutContainer);
        termsLayout = hasViews.internalFindViewById(R.id.termsLayout);
        nameLayout = hasViews.internalFindViewById(R.id.nameLayout);
        causeLayout = hasViews.internalFindViewById(R.id.causeLayout);
        limitLayout = hasViews.internalFindViewById(R.id.limitLayout);
        priceLayout = hasViews.internalFindViewById(R.id.priceLayout);
        summaryLayout = hasViews.internalFindViewById(R.id.summaryLayout);
        fingerPrintLayout = hasViews.internalFindViewById(R.id.fingerPrintLayout);
        nameInput = hasViews.internalFindViewById(R.id.nameInput);
        causeInput = hasViews.internalFindViewById(R.id.causeInput);
        limitInput = hasViews.internalFindViewById(R.id.limitInput);
        priceInput = hasViews.internalFindViewById(R.id.priceInput);
        termsText = hasViews.internalFindViewById(R.id.termsText);
        acceptTerms = hasViews.internalFindViewById(R.id.acceptTerms);
        fingerPrint = hasViews.internalFindViewById(R.id.fingerPrint);
        {
            // Lists only the inputs actually found, in name, cause, limit, price order; the casts
            // require these ids to be EditText views.
            ArrayList<EditText> viewsList = new ArrayList<EditText>();
            if (nameInput != null) {
                viewsList.add((EditText) nameInput);
            }
            if (causeInput != null) {
                viewsList.add((EditText) causeInput);
            }
            if (limitInput != null) {
                viewsList.add((EditText) limitInput);
            }
            if (priceInput != null) {
                viewsList.add((EditText) priceInput);
            }
            editTexts = viewsList;
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.nameInput));
            if (view!= null) {
                // Each watcher forwards onTextChanged to the matching TextChanged handler and
                // afterTextChanged to the matching AfterTextChanged handler, passing the captured
                // view.
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        nameInputTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        nameInputAfterTextChanged(view, s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.causeInput));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        causeInputTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        causeInputAfterTextChanged(view, s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.limitInput));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        limitInputTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        limitInputAfterTextChanged(view, s);
                    }

                });
            }
        }
        {
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.priceInput));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        priceInputTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        priceInputAfterTextChanged(view, s);
                    }

                });
            }
        }
         // Called last so that initialize sees bound views and its default texts pass through the
         // watchers.
         initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(STATE_ARG)) {
                // The state travels as a Serializable enum, and the campaign is unwrapped from a
                // Parceler wrapper.
                state = ((State) args_.getSerializable(STATE_ARG));
            }
            if (args_.containsKey(LETTER_CAMPAIGN_ARG)) {
                letterCampaign = Parcels.unwrap(args_.getParcelable(LETTER_CAMPAIGN_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_ARG, state);
        // Parcels.wrap turns the campaign into a Parcelable for the bundle, and
        // restoreSavedInstanceState_ unwraps it.
        outState.putParcelable(LETTER_CAMPAIGN_ARG, Parcels.wrap(letterCampaign));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the argument values stay in place.
        if (savedInstanceState == null) {
            return ;
        }
        // Reads both keys without checking them, since onSaveInstanceState always writes both.
        state = ((State) savedInstanceState.getSerializable(STATE_ARG));
        letterCampaign = Parcels.unwrap(savedInstanceState.getParcelable(LETTER_CAMPAIGN_ARG));
    }

    @Override
    @Subscribe
    public void nameEvent(CampaignEvent.SumName event) {
        super.nameEvent(event);
    }

    @Override
    @Subscribe
    public void descriptionEvent(CampaignEvent.SumDescription event) {
        super.descriptionEvent(event);
    }

    @Override
    @Subscribe
    public void limitEvent(CampaignEvent.SumLimit event) {
        super.limitEvent(event);
    }

    @Override
    @Subscribe
    public void priceEvent(CampaignEvent.SumPrice event) {
        super.priceEvent(event);
    }

    /**
     * Fluent builder: state and letterCampaign write into args, and build attaches them to a new
     * instance, where injectFragmentArguments_ reads them during onCreate.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_ , CampaignSlideFragment> {



        @Override
        public CampaignSlideFragment build() {
            CampaignSlideFragment_ fragment_ = new CampaignSlideFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ state(State state) {
            args.putSerializable(STATE_ARG, state);
            return this;
        }

        public FragmentBuilder_ letterCampaign(LetterCampaign letterCampaign) {
            args.putParcelable(LETTER_CAMPAIGN_ARG, Parcels.wrap(letterCampaign));
            return this;
        }
    }
}
