/*
 * Subclass that carries out the fragment's wiring: it unpacks the LetterCampaign argument,
 * restores it from saved state, inflates the summary layout, looks up views by id, attaches click
 * and text listeners, and then calls initialize. The sequence runs through onCreate (register for
 * the view-change notice, inject the argument, restore state), then onCreateView (inflate), then
 * onViewCreated (notify, which triggers onViewChanged). onDestroyView clears every view field so
 * nothing keeps the old hierarchy. FragmentBuilder_ creates instances with the campaign packed
 * into their arguments.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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

public final class CampaignSummaryFragment_ extends CampaignSummaryFragment implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the argument bundle, the builder and the saved state.
     */
    public static final String LETTER_CAMPAIGN_ARG = "letterCampaign";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CampaignSummaryFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the static registration in init_
        // attaches to it. The previous notifier is put back afterwards so other objects keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and saved state are read before super.onCreate, so letterCampaign is already
        // set when the parent runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged rely on this.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent takes precedence. Otherwise the summary layout is inflated
        // without attaching it, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ =inflater.inflate(R.layout.fragment_campaign_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed hierarchy; the parent's setBackgroundColor guards
        // summaryLayout against this null.
        contentView_ = null;
        summaryLayout = null;
        avatarIcon = null;
        name = null;
        cause = null;
        limit = null;
        price = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Saved state is restored after the argument, so after recreation the saved campaign,
        // edits included, replaces the original argument.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists; the listener was registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null here, and every use below skips null.
        summaryLayout = (View) hasViews.internalFindViewById(R.id.summaryLayout);
        avatarIcon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarIcon);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
        cause = (TextView) hasViews.internalFindViewById(R.id.cause);
        limit = (TextView) hasViews.internalFindViewById(R.id.limit);
        price = (TextView) hasViews.internalFindViewById(R.id.price);
        // The list holds only the fields that were found, so it may have fewer than four entries.
        // The cast assumes the layout uses EditText for these fields.
        ArrayList<EditText> collection_editTexts = new ArrayList<EditText>();
        View view_twitterText = hasViews.internalFindViewById(R.id.twitterText);
        if (name != null) {
            collection_editTexts.add((EditText) name);
        }
        if (cause != null) {
            collection_editTexts.add((EditText) cause);
        }
        if (limit != null) {
            collection_editTexts.add((EditText) limit);
        }
        if (price != null) {
            collection_editTexts.add((EditText) price);
        }
        if (view_twitterText != null) {
            view_twitterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    twitterText();
                }
            });
        }
        editTexts = collection_editTexts;
        {
            // Each field gets one watcher: onTextChanged feeds the parent's TextChange handler and
            // afterTextChanged feeds its AfterTextChange handler, while beforeTextChanged is
            // unused.
            final TextView view_name = ((TextView) hasViews.internalFindViewById(R.id.name));
            if (view_name != null) {
                view_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        nameTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        nameAfterTextChanged(view_name, s);
                    }

                });
            }
        }
        {
            final TextView view_cause = ((TextView) hasViews.internalFindViewById(R.id.cause));
            if (view_cause != null) {
                view_cause.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        causeTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        causeAfterTextChanged(view_cause, s);
                    }

                });
            }
        }
        {
            final TextView view_limit = ((TextView) hasViews.internalFindViewById(R.id.limit));
            if (view_limit != null) {
                view_limit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        limitTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        limitAfterTextChanged(view_limit, s);
                    }

                });
            }
        }
        {
            // The price watcher's afterTextChanged leads into fixCurrency, whose setText calls
            // re-enter this same watcher.
            final TextView view_price = ((TextView) hasViews.internalFindViewById(R.id.price));
            if (view_price != null) {
                view_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        priceTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        priceAfterTextChanged(view_price, s);
                    }

                });
            }
        }
        // Called last, so the defaults it writes pass through the watchers registered above.
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, letterCampaign stays null unless saved state supplies it.
            if (args.containsKey(LETTER_CAMPAIGN_ARG)) {
                letterCampaign = (LetterCampaign) Parcels.unwrap(args.getParcelable(LETTER_CAMPAIGN_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Always written, so restoreSavedInstanceState_ reads the key without checking for it
        // first.
        out.putParcelable(LETTER_CAMPAIGN_ARG, Parcels.wrap(letterCampaign));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        letterCampaign = (LetterCampaign) Parcels.unwrap(savedInstanceState.getParcelable(LETTER_CAMPAIGN_ARG));
    }

    @Subscribe
    @Override
    public void nameEvent(final CampaignEvent.Name event) {
        super.nameEvent(event);
    }

    @Subscribe
    @Override
    public void descriptionEvent(final CampaignEvent.Description event) {
        super.descriptionEvent(event);
    }

    @Subscribe
    @Override
    public void limitEvent(final CampaignEvent.Limit event) {
        super.limitEvent(event);
    }

    @Subscribe
    @Override
    public void priceEvent(final CampaignEvent.Price event) {
        super.priceEvent(event);
    }

    /**
     * Usage: builder().letterCampaign(c).build() returns a CampaignSummaryFragment_ whose
     * arguments hold c, wrapped by Parcels under LETTER_CAMPAIGN_ARG.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CampaignSummaryFragment> {

        @Override
        public CampaignSummaryFragment build() {
            CampaignSummaryFragment_ fragment_ = new CampaignSummaryFragment_();
            // args holds whatever letterCampaign stored; injectFragmentArguments_ unwraps it
            // later, in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ letterCampaign(LetterCampaign letterCampaign) {
            args.putParcelable(LETTER_CAMPAIGN_ARG, Parcels.wrap(letterCampaign));
            return this;
        }
    }
}
