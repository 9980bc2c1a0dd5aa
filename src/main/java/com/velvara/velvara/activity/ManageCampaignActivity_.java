/*
 * Subclass of ManageCampaignActivity that supplies its user id from the intent or saved state,
 * binds the campaign form, and forwards clicks, switch changes, price edits and one activity
 * result to the base class. Before the base onCreate runs, init_ registers for view notifications,
 * reads userId from the extras and then lets saved state override it. Setting the
 * manage_campaign_activity layout fires onViewChanged, which assigns the form fields and buttons,
 * attaches listeners to the create, update and twitterText views, the active switch and the price
 * field, and then calls init(). A result for request code 1 is unpacked into a campaign Parcelable
 * and passed to onResult.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManageCampaignActivity_
    extends ManageCampaignActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This key is used only when reading a returned result. It is never taken from this activity's
     * own intent and never saved.
     */
    public final static String CAMPAIGN_EXTRA = "campaign";
    /**
     * This key is shared by the intent extra, the saved-state entry and the builder's userId()
     * setter.
     */
    public final static String USER_ID_EXTRA = "userId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so that the registration in init_ reaches it; the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // userId is already set from the extras or saved state when the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the form and calls init().
        setContentView(R.layout.manage_campaign_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static ManageCampaignActivity_.IntentBuilder_ intent(Context context) {
        return new ManageCampaignActivity_.IntentBuilder_(context);
    }

    public static ManageCampaignActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ManageCampaignActivity_.IntentBuilder_(fragment);
    }

    public static ManageCampaignActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ManageCampaignActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        summaryLayout = hasViews.internalFindViewById(R.id.summaryLayout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        cause = ((EditText) hasViews.internalFindViewById(R.id.cause));
        price = ((EditText) hasViews.internalFindViewById(R.id.price));
        limit = ((EditText) hasViews.internalFindViewById(R.id.limit));
        activeSwitch = ((Switch) hasViews.internalFindViewById(R.id.activeSwitch));
        createCampaign = ((Button) hasViews.internalFindViewById(R.id.createCampaign));
        updateCampaign = ((Button) hasViews.internalFindViewById(R.id.updateCampaign));
        // This view is looked up only to attach its click handler and is not stored.
        View view_twitterText = hasViews.internalFindViewById(R.id.twitterText);
        if (createCampaign!= null) {
            createCampaign.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManageCampaignActivity_.this.createCampaign();
                }

            }
            );
        }
        if (updateCampaign!= null) {
            updateCampaign.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManageCampaignActivity_.this.updateCampaign();
                }

            }
            );
        }
        if (view_twitterText!= null) {
            view_twitterText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ManageCampaignActivity_.this.twitterText();
                }

            }
            );
        }
        if (activeSwitch!= null) {
            activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean _boolean) {
                    // The checked flag is dropped; only the switch is passed on, cast back from
                    // CompoundButton.
                    ManageCampaignActivity_.this.activeSwitchCheckedChanged(((Switch) compoundButton));
                }

            }
            );
        }
        // The price view is looked up again, as a TextView, only to attach the watcher. Only
        // afterTextChanged forwards anything, passing the edited text once the change has been
        // applied.
        TextView textView_price = ((TextView) hasViews.internalFindViewById(R.id.price));
        if (textView_price!= null) {
            textView_price.addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable editable) {
                    ManageCampaignActivity_.this.priceAfterTextChanged(editable);
                }

                // The before-change and during-change callbacks have no handler and stay empty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // Runs after every field and listener is bound.
        init();
    }

    private void injectExtras_() {
        // Without a "userId" extra, the field keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are read again whenever the intent is replaced.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // userId is always written, even when it is null, so the restore step can read it without
        // checks.
        savedInstanceState.putString(USER_ID_EXTRA, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // On recreation this replaces the value from the intent; a missing key gives null.
        userId = savedInstanceState.getString(USER_ID_EXTRA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here; every other code is left to the base implementation
        // called just above.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  1 :
                Bundle extras;
                // Missing data or missing extras fall back to an empty Bundle, so onResult
                // receives null instead of the lookup failing. For example, a result returned with
                // no Intent leads to onResult(null).
                if (data!= null) {
                    if (data.getExtras()!= null) {
                        extras = data.getExtras();
                    } else {
                        extras = new Bundle();
                    }
                } else {
                    extras = new Bundle();
                }
                onResult(extras.getParcelable(CAMPAIGN_EXTRA));
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManageCampaignActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ManageCampaignActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ManageCampaignActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManageCampaignActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then an Activity context. Only the support-fragment call omits lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot deliver a result, so a plain
                        // start is used and requestCode is not passed on.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ManageCampaignActivity_.IntentBuilder_ userId(String userId) {
            // For example, userId(id) stores id under "userId", and injectExtras_ copies it into
            // the field when the activity launches.
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
