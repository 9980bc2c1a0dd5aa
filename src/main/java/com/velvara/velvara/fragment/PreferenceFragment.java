/*
 * Preferences screen with an avatar and cover header above a list of setting entries. PrefsAdapter
 * posts the tapped Navigation.PrefEvent on the app event bus. prefsClicked receives it as an Otto
 * subscriber and routes it: it starts another activity, replaces this fragment with a back-stack
 * entry, opens the store listing, or reloads the user. Tapping the avatar or cover starts
 * AttachmentPickerActivity for a result, which comes back as a Navigation.onActivityResult event.
 * uploadPicture then uploads the chosen file. A SESSION_RELOAD UserLogin event makes userEvent
 * show a snackbar and redraw the header.
 */
package com.velvara.velvara.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.AttachmentPickerActivity_;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.ProfileActivity_;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

@SuppressWarnings("unused")
public class PreferenceFragment extends BaseFragment {

    private final static String TAG = PreferenceFragment.class.getSimpleName();
    /**
     * Request codes that let uploadPicture tell an avatar pick from a cover pick.
     */
    private static final int REQUEST_AVATAR = 200;
    private static final int REQUEST_COVER = 300;
    @BindView(R.id.navigationList)
    RecyclerView navigationList;
    @BindView(R.id.avatarIcon)
    SimpleDraweeView avatarIcon;
    @BindView(R.id.coverIcon)
    SimpleDraweeView coverIcon;
    @BindView(R.id.profile)
    TextView profile;
    @BindView(R.id.cover)
    TextView cover;
    @BindView(R.id.layout)
    View layout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.preferences_fragment, container, false);
        // Binding must come before loadAvatar, because loadAvatar writes into the bound views.
        ButterKnife.bind(this, contentView);
        loadAvatar();
        return contentView;
    }

    private void loadAvatar() {
        User user = UserSession.getUser();
        // With no session user, the header images, labels and list adapter are all left unset.
        if (user == null)
            return;

        CustomImageLoader.displayImage(user.getAvatarUri(), avatarIcon, true);
        // tap_to_edit is a format string whose placeholder gets "profile" here and "cover" below.
        profile.setText(String.format(getString(R.string.tap_to_edit), "profile"));

        CustomImageLoader.displayImage(user.getAppCoverUri(), coverIcon, true);
        cover.setText(String.format(getString(R.string.tap_to_edit), "cover"));

        // A new layout manager and adapter are attached on every call, so the list is rebuilt
        // whenever userEvent calls this again.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        navigationList.setLayoutManager(manager);
        PrefsAdapter adapter = new PrefsAdapter(getContext());
        navigationList.setAdapter(adapter);
    }

    @OnClick(R.id.profilePicture)
    public void profilePicture() {
        Logger.log(Log.DEBUG, TAG, "profilePic");

        // The picker result is routed back as a Navigation.onActivityResult event carrying
        // REQUEST_AVATAR.
        AttachmentPickerActivity_.intent(this)
                .isAvatarPicker(true)
                .startForResult(REQUEST_AVATAR);
    }

    @OnClick(R.id.coverPicture)
    public void coverPicture() {
        Logger.log(Log.DEBUG, TAG, "coverPic");
        AttachmentPickerActivity_.intent(this).isCoverPicker(true).startForResult(REQUEST_COVER);
    }

    @Subscribe
    public void prefsClicked(Navigation.PrefEvent event) {
        switch (event) {
            case Profile:
                profileClicked(event);
                break;
            case Password:
                passwordClicked(event);
                break;
            case Social_Networks:
                socialNetworksClicked(event);
                break;
            case Notifications:
                notificationsClicked(event);
                break;
            case Writing_Duration:
                writingDurationClicked(event);
                break;
            case Rate_App:
                rateLetters(event);
                break;
            case Restore_Purchases:
                // Restore purchases only reloads the session user and opens no screen.
                UserSession.reloadUser();
                break;
            case About_Velvara:
                aboutVelvara();
        }
    }

    private void aboutVelvara() {
        // Fills the about_velvara_meta_data format string with fixed arguments and renders it as
        // HTML. SimpleLinkTagHandler gets the tags that Html.fromHtml does not handle itself. The
        // cast requires the host activity to be a BaseActivity, otherwise it throws
        // ClassCastException.
        String resolvedString = getActivity().getResources()
                .getString(R.string.about_velvara_meta_data, "https://www.app.example",
                        22229, "2019-07-12T11:15Z", "bc9269a6");

        BaseActivity activity = (BaseActivity)getActivity();
        Spanned aboutText = Html.fromHtml(resolvedString, null, new SimpleLinkTagHandler(activity));

        new MaterialDialog.Builder(getActivity())
                .title(R.string.about_velvara)
                .content(aboutText)
                .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                .build().show();
    }

    private void rateLetters(Navigation.PrefEvent event) {
        // The market: scheme targets the store app. If nothing can handle it, startActivity throws
        // ActivityNotFoundException and the same listing is opened over http instead. NO_HISTORY
        // keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a
        // separate task.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    /**
     * Builds Branch deep-link data, asks for a short URL, and shows the Facebook app-invite dialog
     * with that URL.
     */
    private void inviteFriendClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
        JSONObject deepLinkingData = new JSONObject();
        try {
            User user = UserSession.getUser();
            String userName = user.getName();
            // Fields are added only for a valid session; otherwise the link is requested with an
            // empty JSON object.
            if (UserSession.isValid()) {
                deepLinkingData.put("user", user.getName());
                deepLinkingData.put("avatar_uri", user.getAvatarUri());
                deepLinkingData.put("author_uid", user.get_id());
                deepLinkingData.put("share_text", getString(R.string.branch_io_invite_message, userName));
            }

        } catch (JSONException je) {
            Log.e(TAG, "HOW CAN THIS BE! I COULD NOT CONSTRUCT A JSON FOR BRANCH IO!", je);
        }

        BranchIO.getBranchIOShortUrl(getContext(), deepLinkingData, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // A link error, or an invite dialog that cannot be shown, ends with nothing
                // displayed.
                if (error == null) {
                    if (AppInviteDialog.canShow()) {
                        AppInviteContent content = new AppInviteContent.Builder()
                                .setApplinkUrl(url)
                                .setPreviewImageUrl("http://about.app.example/public_images/invite.png")
                                .build();
                        AppInviteDialog.show(getActivity(), content);
                    }
                }
            }
        });
    }

    private void profileClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
        ProfileActivity_.intent(this).start();
    }

    private void writingDurationClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
    }

    private void passwordClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
        // Swaps this fragment for the target fragment on the back stack, tagged with the event
        // name, so back navigation returns here.
        replaceSelfWithBackStack(ChangePasswordFragment_.builder().build(), PreferenceFragment.this, event.name);
    }

    private void socialNetworksClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
        replaceSelfWithBackStack(SocialNetworksFragment_.builder().build(), PreferenceFragment.this, event.name);
    }

    private void notificationsClicked(Navigation.PrefEvent event) {
        Logger.log(4, TAG, event.name);
        replaceSelfWithBackStack(NotificationsSettingFragment_.builder().build(), PreferenceFragment.this, event.name);
    }

    @Subscribe
    public void userEvent(ApiEvent.UserLogin event) {
        // Only SESSION_RELOAD triggers a refresh, and that is the event both upload callbacks are
        // constructed with.
        if (event != null && event.event == SignIn.Event.SESSION_RELOAD) {
            Snackbar.make(navigationList, R.string.done, Snackbar.LENGTH_SHORT).show();
            loadAvatar();
        }
    }

    @Subscribe
    public void uploadPicture(Navigation.onActivityResult activity) {
        // Both branches require RESULT_OK, so cancelled picks and other request codes are ignored.
        if (activity.resultCode == Activity.RESULT_OK && activity.requestCode == REQUEST_AVATAR) {

            final ProgressDialog pd = spinner(getActivity(), R.string.saving_avatar);
            pd.show();
            // The picker returns the file path in the "AVATAR_FILE" extra for avatar picks and for
            // cover picks alike.
            String file = activity.intent.getStringExtra("AVATAR_FILE");
            File testFile = new File(file);
            // The file is uploaded as image/jpeg. UserCallback is built with SESSION_RELOAD as its
            // event.
            restClient.uploadAvatar(new TypedFile("image/jpeg", testFile),
                    new CallbackFactory.UserCallback(SignIn.Event.SESSION_RELOAD) {
                        @Override
                        public void success(User mainResponse, Response response) {
                            // The header is not redrawn here; that happens in userEvent after the
                            // session reloads.
                            UserSession.reloadUser();
                            if (pd != null)
                                pd.dismiss();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (pd != null)
                                pd.dismiss();
                            // The dialog is dismissed first, then UserCallback's own failure
                            // handling runs.
                            super.failure(error);
                        }
                    });

        } else if (activity.resultCode == Activity.RESULT_OK && activity.requestCode == REQUEST_COVER) {
            final ProgressDialog pd = spinner(getActivity(), R.string.saving_cover);
            pd.show();
            String file = activity.intent.getStringExtra("AVATAR_FILE");
            File testFile = new File(file);
            restClient.uploadCover(new TypedFile("image/jpeg", testFile),
                    new CallbackFactory.UserCallback(SignIn.Event.SESSION_RELOAD) {
                        @Override
                        public void success(User mainResponse, Response response) {

                            UserSession.reloadUser();
                            if (pd != null)
                                pd.dismiss();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (pd != null)
                                pd.dismiss();
                            super.failure(error);
                        }
                    });
        }

    }

    /**
     * Static, so it holds no reference to the fragment. Rows talk to the fragment only through the
     * event bus.
     */
    static class PrefsAdapter extends RecyclerView.Adapter<PrefsAdapter.ObjectHolder> {
        private final String TAG = this.getClass().getSimpleName();
        private final Context mContext;
        /**
         * These are the rows shown, in this order: six entries. prefsClicked's other cases are not
         * posted by this list.
         */
        private final Navigation.PrefEvent[] menuResources = {
                Navigation.PrefEvent.Profile,
                Navigation.PrefEvent.Password,
                Navigation.PrefEvent.Notifications,
                Navigation.PrefEvent.Rate_App,
                Navigation.PrefEvent.Restore_Purchases,
                Navigation.PrefEvent.About_Velvara
        };

        public PrefsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.prefs_cell, parent, false);
            ObjectHolder objectHolder = new ObjectHolder(view);
            return objectHolder;
        }

        @Override
        public void onBindViewHolder(ObjectHolder holder, final int position) {
            // The row label is the enum constant's name field.
            holder.textView.setText(menuResources[position].name);
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, which matches the row because
                    // the array never changes.
                    VelvaraApplication.getInstance().getEventBus().post(menuResources[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuResources.length;
        }

        public static class ObjectHolder extends RecyclerView.ViewHolder {
            public final TextView textView;
            public final LinearLayout cell;

            public ObjectHolder(View itemView) {
                super(itemView);
                // prefs_cell must contain a textView and a LinearLayout with id cell.
                this.textView = ButterKnife.findById(itemView, R.id.textView);
                this.cell = ButterKnife.findById(itemView, R.id.cell);
            }
        }
    }
}
