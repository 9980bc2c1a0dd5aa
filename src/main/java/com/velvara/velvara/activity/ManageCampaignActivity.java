package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.CampaignSlideFragment;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Views;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

import retrofit.client.Response;

/**
 * A verified user's letter campaign: name, cause, number of letters and price per letter, and
 * whether it takes requests. Without a current campaign the form creates one; otherwise it updates
 * the current one. The summary card can be shared on Twitter.
 */
@EActivity(R.layout.manage_campaign_activity)
public class ManageCampaignActivity extends BaseActivity {

    private static final String TAG = "ManageCampaignActivity";

    @ViewById
    View summaryLayout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText name;
    @ViewById
    EditText cause;
    @ViewById
    EditText price;
    @ViewById
    EditText limit;
    @ViewById
    Switch activeSwitch;
    @ViewById
    Button createCampaign;
    @ViewById
    Button updateCampaign;

    @Extra
    @InstanceState
    String userId;

    /**
     * The campaign being edited. It is an unmanaged copy, so the form can change it freely.
     */
    private LetterCampaign letterCampaign;

    /**
     * Last price text written by fixCurrency, without the "$". It lets the re-entrant
     * afterTextChanged caused by fixCurrency's own setText return early.
     */
    private String current = "";

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.manage_campaign);

        setUpToHide(summaryLayout);
        showCampaign(currentCampaign());
    }

    /**
     * The session user's campaign when the screen is for the session user, else none.
     */
    private LetterCampaign currentCampaign() {
        User user = UserSession.getUser();
        if (user != null && user.get_id() != null && user.get_id().equals(userId)) {
            return user.getCurrentCampaign();
        }
        return null;
    }

    /**
     * Fills the form from the campaign, or with the defaults for a new one. The texts go through
     * the price watcher like typing does.
     */
    private void showCampaign(LetterCampaign campaign) {
        letterCampaign = new LetterCampaign();
        if (campaign != null) {
            letterCampaign.set_id(campaign.get_id());
            letterCampaign.setName(campaign.getName());
            letterCampaign.setCause(campaign.getCause());
            letterCampaign.setPrice(campaign.getPrice());
            letterCampaign.setLimit(campaign.getLimit());
            letterCampaign.setActive(campaign.isActive());
            name.setText(campaign.getName());
            cause.setText(campaign.getCause());
            limit.setText(letterCampaign.getLimitString());
            price.setText(letterCampaign.getPriceString());
        } else {
            // A new campaign takes requests as soon as it is created.
            letterCampaign.setActive(true);
            name.setText("");
            cause.setText("");
            limit.setText(getString(R.string.campaign_limit_default));
            price.setText(getString(R.string.campaign_price_default));
        }
        activeSwitch.setChecked(letterCampaign.isActive());

        if (TextUtils.isEmpty(letterCampaign.get_id())) {
            Views.setVisible(createCampaign);
            Views.setGone(updateCampaign);
        } else {
            Views.setGone(createCampaign);
            Views.setVisible(updateCampaign);
        }
    }

    @Click
    void createCampaign() {
        if (!readForm()) {
            return;
        }
        final ProgressDialog spinner = spinner(this, R.string.loading);
        spinner.show();
        restClient.createCampaign(userId, campaignParams(), new RetrofitCallback<LetterCampaign>(spinner) {
            @Override
            public void success(LetterCampaign campaign, Response response) {
                dismissSpinner(spinner);
                campaignSaved(campaign, R.string.campaign_created);
            }
        });
    }

    @Click
    void updateCampaign() {
        if (!readForm()) {
            return;
        }
        final ProgressDialog spinner = spinner(this, R.string.loading);
        spinner.show();
        restClient.updateCampaign(letterCampaign.get_id(), campaignParams(), new RetrofitCallback<LetterCampaign>(spinner) {
            @Override
            public void success(LetterCampaign campaign, Response response) {
                dismissSpinner(spinner);
                campaignSaved(campaign, R.string.campaign_updated);
            }
        });
    }

    /**
     * Shows the saved campaign and reloads the session user, whose current campaign it now is.
     */
    private void campaignSaved(LetterCampaign campaign, int message) {
        if (campaign != null) {
            showCampaign(campaign);
        }
        Snackbar.make(summaryLayout, message, Snackbar.LENGTH_SHORT).show();
        UserSession.reloadUser();
    }

    /**
     * Copies the form into letterCampaign and checks it with the same rules as the campaign
     * slides. The first broken rule is shown and false returned.
     */
    private boolean readForm() {
        letterCampaign.setName(name.getText().toString().trim());
        letterCampaign.setCause(cause.getText().toString().trim());
        letterCampaign.setStringPrice(price.getText().toString());
        letterCampaign.setActive(activeSwitch.isChecked());

        int message = -1;
        if (TextUtils.isEmpty(letterCampaign.getName())) {
            message = R.string.campaign_name_policy_violated;
        } else if (TextUtils.isEmpty(letterCampaign.getCause())) {
            message = R.string.campaign_cause_policy_violated;
        } else {
            try {
                letterCampaign.setStringLimit(limit.getText().toString().trim());
                if (letterCampaign.getLimit() > CampaignSlideFragment.MAXIMUM_LIMIT) {
                    message = R.string.campaign_limit_policy_violated;
                }
            } catch (NumberFormatException e) {
                message = R.string.campaign_limit_policy_violated;
            }
            if (message == -1 && letterCampaign.getPrice() < CampaignSlideFragment.MINIMUM_PRICE) {
                message = R.string.campaign_price_policy_violated;
            }
        }

        if (message != -1) {
            Snackbar.make(summaryLayout, message, Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The body is {"letter_campaign": {"name", "cause", "price", "limit", "active"}}, the price
     * in cents.
     */
    private JsonObject campaignParams() {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("name", letterCampaign.getName());
        campaign.addProperty("cause", letterCampaign.getCause());
        campaign.addProperty("price", letterCampaign.getPrice());
        campaign.addProperty("limit", letterCampaign.getLimit());
        campaign.addProperty("active", letterCampaign.isActive());
        JsonObject params = new JsonObject();
        params.add("letter_campaign", campaign);
        return params;
    }

    /**
     * Tweets the campaign with a picture of the summary card and the user's link. Needs a
     * connected Twitter account.
     */
    @Click
    void twitterText() {
        final User user = UserSession.getUser();
        final String twitterUsername = user != null ? user.getTwitterUsername() : null;
        if (TextUtils.isEmpty(twitterUsername)) {
            Snackbar.make(summaryLayout, R.string.twitter_not_connected, Snackbar.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog progressDialog = spinner(this, R.string.loading);
        progressDialog.show();
        BranchIO.getBranchIOLink(this, user, new Consumer<String>() {
            @Override
            public void accept(String link) {
                Bitmap bitmap = Views.getViewBitmap(summaryLayout);
                File file = Views.saveBitmapToFile(ManageCampaignActivity.this, bitmap, "campaign_share");
                dismissSpinner(progressDialog);
                try {
                    String message = getString(R.string.campaign_twitter_share, name.getText().toString(), twitterUsername);
                    new TweetComposer.Builder(ManageCampaignActivity.this)
                            .text(message)
                            .image(Uri.fromFile(file))
                            .url(new URL(link))
                            .show();
                } catch (Exception e) {
                    Logger.log(Log.WARN, TAG, e.getMessage());
                }
            }
        });
    }

    @CheckedChange
    void activeSwitchCheckedChanged(Switch activeSwitch) {
        if (letterCampaign != null) {
            letterCampaign.setActive(activeSwitch.isChecked());
        }
    }

    @AfterTextChange
    void priceAfterTextChanged(Editable editable) {
        fixCurrency(editable);
        if (letterCampaign != null) {
            letterCampaign.setStringPrice(price.getText().toString());
        }
    }

    /**
     * Reformats the digits as dollars with two implied decimals: "$2.995" becomes "$29.95", and
     * empty text "$0.00".
     */
    private void fixCurrency(Editable s) {
        String userInput = "" + s.toString();
        // Each setText below calls afterTextChanged again; these checks end that recursion.
        if (current.equals(userInput) || userInput.matches("^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$")) {
            return;
        }
        StringBuilder cash = new StringBuilder(userInput.replaceAll("[^\\d]", ""));
        while (cash.length() > 3 && cash.charAt(0) == '0') {
            cash.deleteCharAt(0);
        }
        while (cash.length() < 3) {
            cash.insert(0, '0');
        }
        cash.insert(cash.length() - 2, '.');

        current = cash.toString();
        price.setText(cash.toString());
        price.setTextKeepState("$" + cash.toString());
        // Plus one for the "$", which puts the caret at the end.
        Selection.setSelection(price.getEditableText(), cash.toString().length() + 1);
    }

    /**
     * A campaign handed back under "campaign" (request 1) is shown in the form.
     */
    @OnActivityResult(1)
    void onResult(@OnActivityResult.Extra("campaign") Parcelable campaign) {
        if (campaign != null) {
            showCampaign((LetterCampaign) Parcels.unwrap(campaign));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
