/*
 * Runs the login screen. Two tab buttons swap sign-in, registration and forgot-password fragments
 * into one container, and SignIn events from the Otto bus start the matching request through
 * restClient: the app's own email or phone endpoints, or a Facebook or Twitter token exchange.
 * Login requests carry a CallbackFactory.UserCallback, and their outcome reaches userEvent, which
 * calls afterLoggedIn. A Branch.io referral with a "$deeplink_path" is stored in the intent field,
 * whether it is read at view setup or delivered by a local broadcast while the activity is
 * started, and after login that link opens instead of the explore screen. The shared spinner field
 * is replaced by each flow and dismissed by whichever callback ends that flow.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonObject;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.fragment.CreateAccountEmailFragment_;
import com.velvara.velvara.fragment.CreateAccountPhoneFragment_;
import com.velvara.velvara.fragment.ForgotPasswordFragment_;
import com.velvara.velvara.fragment.SignInFragment_;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

@EActivity(R.layout.activity_login_facade)
public class LoginFacadeActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    public static final int REQUEST_CODE_GOOGLE_AUTHORIZATION = 1001;
    private static final String TAG = LoginFacadeActivity.class.getSimpleName();
    TwitterAuthClient authClient;
    @Extra
    @InstanceState
    boolean backButtonDisabled;
    /**
     * One progress dialog is shared by every flow, and each flow overwrites it with a new one. A
     * callback that dismisses spinner therefore acts on the dialog from the most recent flow,
     * which may not be the one it showed.
     */
    ProgressDialog spinner;
    /**
     * When true, both init and branchIOReceiver skip referral handling, so a referral never
     * replaces the screen shown after login.
     */
    @Extra
    @InstanceState
    boolean dontRunBranchIO;
    /**
     * This is the screen to open after login. It is kept in instance state so it survives
     * recreation, and once it is non-null, receivedBranchIOReferring ignores any further
     * referrals.
     */
    @Extra
    @InstanceState
    Intent intent;
    @ViewById
    SimpleDraweeView profilePicture;
    @ViewById
    DINNextLTProRegularTextView profileText;
    @ViewById
    View logoVelvara;
    @ViewById
    View profileVelvara;
    @ViewById
    Button signInTab;
    @ViewById
    Button registerTab;
    /**
     * Holds the time in milliseconds of the last back press that only showed the quit hint. It
     * starts at 0, so the first press always shows the hint.
     */
    private long backPressedAt;
    private CallbackManager callbackManager;
    private CheckBox showPassword;
    /**
     * These dialog views are reassigned each time a verification dialog is built. The button
     * callbacks read the fields rather than locals, so they always see the views of the most
     * recently built dialog.
     */
    private EditText verificationCodeET;
    private EditText passwordET;
    private EditText userPhoneET;
    private View positiveAction;
    /**
     * Handles the "BRANCH_IO_PARAMS_RECEIVED" local broadcast. It ignores the broadcast's own
     * intent extras and rereads the latest referring params from BranchIO.
     */
    private BroadcastReceiver branchIOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dontRunBranchIO) return;
            JSONObject referringParamObj = BranchIO.get(getApplicationContext()).getLatestReferringParams();
            if (referringParamObj == null) return;
            try {
                Log.d(TAG, "referring params from branch.io received: " + referringParamObj.toString());
                // org.json getString throws JSONException when the key is absent, so a referral
                // without a deep link path ends in the catch, just as an empty path is skipped.
                if (!TextUtils.isEmpty(referringParamObj.getString("$deeplink_path"))) {
                    receivedBranchIOReferring(referringParamObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Holds this activity so the anonymous callbacks below can build dialogs without qualifying
     * the outer this.
     */
    private Context mContext = this;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Only the first referral counts. All four keys ("$deeplink_path", "user", "avatar_uri",
     * "share_text") are read before any UI change, and getString throws for a missing key. If any
     * key is absent, nothing is shown and intent stays null. The avatar and share text are applied
     * only when non-empty.
     */
    private void receivedBranchIOReferring(JSONObject referringParamObj) {
        if (intent != null) {
            Log.w("LoginFActivity|BranchIO", String.format("Already a pending intent there, referring ignored. \nintent: %s\nreferring params: %s", intent.toString(), referringParamObj.toString()));
            return;
        }
        String deepLinkUrl = null;
        try {
            deepLinkUrl = referringParamObj.getString("$deeplink_path");
            // the "user" key must be present even though its value is not used
            referringParamObj.getString("user");
            String avatarUri = referringParamObj.getString("avatar_uri");
            String shareText = referringParamObj.getString("share_text");
            if (!TextUtils.isEmpty(avatarUri)) {
                CustomImageLoader.displayImage(avatarUri, profilePicture, true);
            }
            if (!TextUtils.isEmpty(shareText)) {
                profileText.setText(shareText);
            }
            // For example, a path of campaign/42 becomes the url_scheme string, then "://", then
            // campaign/42. That URI is opened as an ACTION_VIEW intent after login.
            String urlString = String.format("%s://%s", getString(R.string.url_scheme), deepLinkUrl);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    void init() {
        // Clicking the tab routes through signInView, so the tab selection and the sign-in
        // fragment are set in one path. That method returns early if the tab is already selected.
        signInTab.performClick();

        // Params already held by BranchIO when the views are set up are handled here. Params that
        // arrive later are handled by branchIOReceiver, but only while the activity is started.
        if (dontRunBranchIO) return;
        BranchIO branchIO = BranchIO.get(getApplicationContext());
        JSONObject referringParams = branchIO.getLatestReferringParams();
        Logger.log(Log.VERBOSE, BranchIO.TAG, "Response: " + referringParams.toString());
        try {
            if (!TextUtils.isEmpty(referringParams.getString("$deeplink_path"))) {
                receivedBranchIOReferring(referringParams);
            }
        } catch (JSONException e) {
            // A referral without a "$deeplink_path" key lands here and is only logged at WARN
            // level.
            Logger.log(Log.WARN, BranchIO.TAG, referringParams.toString());
        }
    }

    /**
     * Creates the CallbackManager once and reuses it. facebookSignIn registers its callback on
     * this same instance, and onActivityResult forwards results to it, so the login result reaches
     * that callback. The lock is the class object, shared by every instance.
     */
    CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            synchronized (LoginFacadeActivity.class) {
                if (callbackManager == null) {
                    callbackManager = CallbackManager.Factory.create();
                }
            }
        }
        return callbackManager;
    }

    void facebookSignIn() {
        // Registers a new callback on the LoginManager singleton on each call, then starts login.
        // Cancel and error do nothing, so the user stays on this screen with no message.
        LoginManager.getInstance().registerCallback(getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login hands the SDK's access token to facebookSignedIn,
                        // which exchanges it with the backend.
                        facebookSignedIn(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                }
        );
        // Asks for the public_profile and email read permissions. The SDK delivers the outcome
        // through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /** Signs in with Facebook's token; SocialNetworksSettingActivity connects the account with it instead. */
    void facebookSignedIn(AccessToken token) {
        // Sends the token string and the Facebook user id. The callback is tagged
        // SIGN_IN_WITH_FACEBOOK, and its outcome reaches userEvent.
        restClient.facebookLogin(token.getToken(), token.getUserId(),
                new CallbackFactory.UserCallback(SignIn.Event.SIGN_IN_WITH_FACEBOOK));
    }

    /**
     * Created lazily in the same way as the CallbackManager. The one client must serve both
     * authorize and onActivityResult so the authorization result reaches the callback.
     */
    TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (LoginFacadeActivity.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    void twitterSignIn() {
        // The spinner is dismissed by afterLoggedIn, in onActivityResult when the auth activity
        // does not return RESULT_OK, or when authorization fails.
        spinner = spinner(this, R.string.signing_in);
        spinner.show();

        // On success, the Twitter user id, token and secret are exchanged with the backend, and
        // the spinner stays up until userEvent handles the result. On failure, only the spinner is
        // dismissed.
        com.twitter.sdk.android.core.Callback<TwitterSession> callback = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                Logger.log(Log.WARN, TAG, String.format(Locale.US, "UserId: %s\n", "" + session.getUserId()));
                restClient.twitterLogin(session.getUserId(), session.getAuthToken().token, session.getAuthToken().secret,
                        new CallbackFactory.UserCallback(SignIn.Event.SIGN_IN_WITH_TWITTER));
            }

            @Override
            public void failure(TwitterException exception) {
                Logger.log(Log.WARN, TAG, "failure" + exception.getMessage());
                dismissSpinner(spinner);
            }
        };
        // Starts Twitter's authorization. The result returns through onActivityResult, which
        // forwards it to this client.
        getTwitterAuthClient().authorize(this, callback);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Google API connection failures are only logged. The sign-in flow is not affected.
        Logger.log(Log.WARN, TAG, "ConnectionFailed: " + connectionResult.getErrorMessage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so a referral broadcast sent
        // while the activity is stopped is not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(branchIOReceiver, new IntentFilter("BRANCH_IO_PARAMS_RECEIVED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(branchIOReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and they go to both the Facebook and Twitter
        // handlers without checking requestCode. Any other result code only dismisses a showing
        // spinner, which ends the Twitter spinner when the user cancels authorization.
        if (resultCode == RESULT_OK) {
            getCallbackManager().onActivityResult(requestCode, resultCode, data);
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        } else {
            if (spinner != null && spinner.isShowing()) {
                spinner.dismiss();
            }
        }
    }

    /**
     * Dismisses the spinner, then opens either the stored deep-link intent or the explore screen.
     */
    private void afterLoggedIn() {
        dismissSpinner(spinner);
        if (intent != null) {
            // addNextIntentWithParentStack places the deep-link target on top of its declared
            // parent activities. startActivities launches the whole chain, so Back from the linked
            // screen goes to its parent screens.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            // Adds the Intent together with its parent back stack
            stackBuilder.addNextIntentWithParentStack(intent);
            Intent[] intentsToStart = stackBuilder.getIntents();
            startActivities(intentsToStart);
        } else {
            // NEW_TASK together with CLEAR_TASK clears the current task, including this login
            // activity, so Back from the explore screen does not return to login.
            ExploreActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .start();
        }
    }

    @Subscribe
    public void signInEvent(SignIn event) {
        // The Facebook, Twitter and SWITCH_TO_* cases ignore the event's fields. The sign-in,
        // registration and forgot-password cases pass the event on for its credentials and event
        // type.
        SignIn.Event selection = event.getEvent();
        switch (selection) {
            case SIGN_IN_WITH_VELVARA:
                // authenticate user in Velvara
                signInWithVelvara(event);
                break;
            case REGISTER_EMAIL_WITH_VELVARA:
                // register user with identity EMAIL in Velvara
                registerEmailWithVelvara(event);
                break;
            case REGISTER_PHONE_WITH_VELVARA:
                // register user with identity PHONE in Velvara
                registerPhoneWithVelvara(event);
                break;
            case SIGN_IN_WITH_FACEBOOK:
                facebookSignIn();
                break;
            case SIGN_IN_WITH_TWITTER:
                twitterSignIn();
                break;
            case FORGOT_PASSWORD:
                // pass flow to reset password
                forgotPasswordWithVelvara(event);
                break;
            case SWITCH_TO_EMAIL_REGISTRATION:
                registerEmailFragment();
                break;
            case SWITCH_TO_PHONE_REGISTRATION:
                registerPhoneFragment();
                break;
            case SWITCH_TO_FORGOT_PASSWORD:
                forgotPasswordFragment();
                break;
            case SWITCH_TO_SIGN_IN:
                signInFragment();
                break;
            default:
                makeToast("Invalid selection!");
        }
    }

    @Click(R.id.signInTab)
    void signInView() {
        // The early return keeps a tap on the active tab from reloading its fragment. The register
        // tab always opens phone registration first, and email registration is reached through a
        // SWITCH_TO_EMAIL_REGISTRATION event.
        if (signInTab.isSelected()) return; // already loaded sign in fragment
        signInTab.setSelected(true);
        registerTab.setSelected(false);
        signInFragment();
    }

    @Click(R.id.registerTab)
    void registerView() {
        if (registerTab.isSelected()) return; // registering fragment already loaded
        signInTab.setSelected(false);
        registerTab.setSelected(true);
        registerPhoneFragment();
    }

    // register with phone_number identity fragment
    void registerPhoneFragment() {
        // Every loader removes all fragments before adding its own, so the container holds one
        // fragment at a time. Each fragment is tagged with its class's simple name.
        removeAllFragments();
        loadFragmentWithTag(new CreateAccountPhoneFragment_(), R.id.fragmentContainer, CreateAccountPhoneFragment_.class.getSimpleName());
    }

    // register with email address identity fragment
    void registerEmailFragment() {
        removeAllFragments();
        loadFragmentWithTag(new CreateAccountEmailFragment_(), R.id.fragmentContainer, CreateAccountEmailFragment_.class.getSimpleName());
    }

    // sign in fragment with input for email address or phone_number
    void signInFragment() {
        removeAllFragments();
        loadFragmentWithTag(new SignInFragment_(), R.id.fragmentContainer, SignInFragment_.class.getSimpleName());
    }

    void forgotPasswordFragment() {
        removeAllFragments();
        loadFragmentWithTag(new ForgotPasswordFragment_(), R.id.fragmentContainer, ForgotPasswordFragment_.class.getSimpleName());
    }

    private void signInWithVelvara(SignIn event) {
        spinner = spinner(this, R.string.loading);
        spinner.show();
        // getUserName carries either an email or a phone number, and the event's isEmail or
        // isPhone flag chooses the endpoint. The callback is tagged with the event's own type.
        if (event.isEmail()) {
            restClient.logInR(event.getUserName(),
                    event.getUserPassword(),
                    new CallbackFactory.UserCallback(event.getEvent()));
        } else if (event.isPhone()) {
            restClient.logInByPhoneR(event.getUserName(),
                    event.getUserPassword(),
                    new CallbackFactory.UserCallback(event.getEvent()));
        }
    }

    private void registerEmailWithVelvara(SignIn event) {
        spinner = spinner(this, R.string.loading);
        spinner.show();
        // Builds the body {"user": {"email", "name", "password"}}. The inner object is attached
        // first and filled in afterwards, which works because the parent holds a reference to it.
        JsonObject userInfo = new JsonObject();
        JsonObject userObject = new JsonObject();
        userInfo.add("user", userObject);
        userObject.addProperty("email", event.getUserEmail());
        userObject.addProperty("name", event.getUserName());
        userObject.addProperty("password", event.getUserPassword());
        // The base success handling runs first, and then this flow's spinner is dismissed.
        restClient.signUp(userInfo, new CallbackFactory.UserCallback(event.getEvent()) {
            @Override
            public void success(User user, Response response) {
                super.success(user, response);
                spinner.dismiss();
            }
        });
    }

    private void forgotPasswordWithVelvara(SignIn event) {
        // The spinner is created but not shown here; it is only passed to RetrofitCallback. For
        // email, a reset request is sent and a success dialog follows. For phone, a verification
        // code is requested, with the event type's name as the second argument, and the
        // verification dialog opens once it succeeds.
        spinner = spinner(this, R.string.loading);
        if (event.isEmail()) {
            restClient.resetPassword(event.getUserName(), new RetrofitCallback<Response>(spinner) {
                @Override
                public void success(Response response, Response response2) {
                    spinner.dismiss();
                    new MaterialDialog
                            .Builder(mContext)
                            .title(R.string.success)
                            .content(R.string.reset_notify)
                            .positiveText(R.string.OK)
                            .show();
                }
            });
        } else if (event.isPhone()) {
            restClient.verifyPhoneNumber(event.getUserName(), event.getEvent().name(), new RetrofitCallback<Response>(spinner) {
                @Override
                public void success(Response response, Response response2) {
                    spinner.dismiss();
                    // The dialog is shown only after the code request succeeds, so the user has a
                    // code to enter.
                    showPhoneVerificationDialog(event);
                }
            });

        }
    }

    private void showPhoneVerificationDialog(final SignIn event) {
        // The dialog is built with autoDismiss(false), so it closes only where these callbacks
        // call dismiss. The positive button resets the password by phone, and the neutral button
        // requests a new code.
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                String inputUserName = userPhoneET.getText().toString();
                String verificationCode = verificationCodeET.getText().toString();
                String userPassword = passwordET.getText().toString();
                final MaterialDialog phoneDialog = dialog;
                // The dialog closes before the reset request is sent, so a failed reset does not
                // reopen it. The user has to start the forgot-password flow again.
                phoneDialog.dismiss();
                spinner = spinner(LoginFacadeActivity.this, R.string.loading);
                restClient.resetPasswordByPhone(inputUserName, verificationCode, userPassword,
                        new CallbackFactory.UserCallback(event.getEvent()) {
                            @Override
                            public void success(User user, Response response) {
                                super.success(user, response);
                                spinner.dismiss();
                                noticeDialogBuilder(R.string.password_successfully_reset_by_phone)
                                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNeutral(final MaterialDialog dialog2) {
                // A resend closes this dialog and requests a new code. On success it builds a new
                // dialog through recursion, which reassigns the view fields.
                dialog2.dismiss();
                spinner = spinner(LoginFacadeActivity.this, R.string.loading);
                restClient.verifyPhoneNumber(event.getUserName(), event.getEvent().name(), new RetrofitCallback<Response>(spinner) {
                    @Override
                    public void success(Response response, Response response2) {
                        spinner.dismiss();
                        showPhoneVerificationDialog(event);
                    }
                });
            }
        };
        // show phone verification dialog to user
        MaterialDialog phoneDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.phone_verification)
                .customView(R.layout.fragment_phone_verification, true)
                .positiveText(R.string.OK)
                .negativeText(R.string.CANCEL)
                .neutralText(R.string.resend_verification_code)
                .titleColorRes(R.color.palette_color_one)
                .backgroundColorRes(R.color.palette_color_white)
                .positiveColorRes(R.color.palette_color_blue)
                .negativeColorRes(R.color.palette_color_blue)
                .neutralColorRes(R.color.palette_color_purple)
                .callback(callback).autoDismiss(false)
                .build();

        // Kept so the password watcher can enable or disable the OK button.
        positiveAction = phoneDialog.getActionButton(DialogAction.POSITIVE);
        userPhoneET = (EditText) phoneDialog.getCustomView().findViewById(R.id.userDetail);
        verificationCodeET = (EditText) phoneDialog.getCustomView().findViewById(R.id.verificationCode);
        passwordET = (EditText) phoneDialog.getCustomView().findViewById(R.id.userPassword);
        showPassword = (CheckBox) phoneDialog.getCustomView().findViewById(R.id.showPassword);

        // Prefilled with the phone number typed in the forgot-password form. The field stays
        // editable, and onPositive sends whatever it holds.
        userPhoneET.setText(event.getUserName());
        passwordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The OK button needs more than five non-space characters. For example, "abc123"
                // has a trimmed length of 6, which enables it, and " abcde " trims to 5, which
                // disables it. The state changes only when the text changes.
                boolean moreThanFive = s.toString().trim().length() > 5;
                positiveAction.setEnabled(moreThanFive);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both calls are needed: the input type sets the keyboard variation, and the
                // transformation method controls masking. Checked shows plain text; unchecked
                // restores the password variation and the masking.
                passwordET.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordET.setTransformationMethod(isChecked ? null : PasswordTransformationMethod.getInstance());
            }

        });
        phoneDialog.show();
    }

    /**
     * The registration form has already collected the name and password, so this dialog asks only
     * for the phone number and the SMS code. The code request is made from the show listener, so
     * it happens on every display.
     */
    private void registerPhoneWithVelvara(final SignIn event) {
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The phone number comes from the editable field, while the name and password come
                // from the registration event.
                String inputUserPhone = userPhoneET.getText().toString();
                String inputUserName = event.getUserName();
                String verificationCode = verificationCodeET.getText().toString();
                String userPassword = event.getUserPassword();
                final MaterialDialog phoneDialog = dialog;
                JsonObject userInfo = new JsonObject();
                JsonObject userObject = new JsonObject();
                userInfo.add("user", userObject);
                userObject.addProperty("phone", inputUserPhone);
                userObject.addProperty("name", inputUserName);
                userObject.addProperty("phone_verification_code", verificationCode);
                userObject.addProperty("password", userPassword);
                spinner = spinner(LoginFacadeActivity.this, R.string.loading);
                restClient.signUp(userInfo,
                        new CallbackFactory.UserCallback(event.getEvent()) {
                            @Override
                            public void success(User user, Response response) {
                                super.success(user, response);
                                Logger.log(Log.DEBUG, TAG, "Name: " + user.getName());
                                // The dialog closes only on success. Because autoDismiss is false,
                                // a failed sign-up leaves it open with its entries, so the user
                                // can retry.
                                phoneDialog.dismiss();
                                spinner.dismiss();
                            }
                        });
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNeutral(MaterialDialog dialog2) {
                dialog2.dismiss();
                // The new dialog's show listener requests the new code.
                registerPhoneWithVelvara(event);
            }
        };
        // show phone verification dialog to user
        MaterialDialog phoneDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.phone_verification)
                .customView(R.layout.fragment_phone_verification, true)
                .positiveText(R.string.OK)
                .negativeText(R.string.CANCEL)
                .neutralText(R.string.resend_verification_code)
                .titleColorRes(R.color.palette_color_one)
                .backgroundColorRes(R.color.palette_color_white)
                .positiveColorRes(R.color.palette_color_blue)
                .negativeColorRes(R.color.palette_color_blue)
                .neutralColorRes(R.color.palette_color_purple)
                .callback(callback)
                .autoDismiss(false)
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        spinner = spinner(LoginFacadeActivity.this, R.string.loading);
                        // The code is sent to event.getUserPhone, not to the field's current text,
                        // so editing the field does not change where the code goes.
                        restClient.verifyPhoneNumber(event.getUserPhone(), event.getEvent().name(), new RetrofitCallback<Response>(spinner) {
                            @Override
                            public void success(Response response, Response response2) {
                                spinner.dismiss();
                            }
                        });
                    }
                })
                .build();

        userPhoneET = (EditText) phoneDialog.getCustomView().findViewById(R.id.userDetail);
        verificationCodeET = (EditText) phoneDialog.getCustomView().findViewById(R.id.verificationCode);
        passwordET = (EditText) phoneDialog.getCustomView().findViewById(R.id.userPassword);
        showPassword = (CheckBox) phoneDialog.getCustomView().findViewById(R.id.showPassword);

        userPhoneET.setText(event.getUserPhone());
        // The password was already entered on the registration form, so the password field and its
        // checkbox are hidden here.
        passwordET.setVisibility(View.GONE);
        showPassword.setVisibility(View.GONE);
        phoneDialog.show();
    }

    @Override
    protected void userEvent(ApiEvent.UserLogin event, String action) {
        try {
            if (UserSession.isValid()) {
                afterLoggedIn();
                User user = event.user;
                // afterLoggedIn has already started the next screen, so for a verified user with
                // no current campaign, ManageCampaignActivity is started after it and opens on
                // top.
                if (user.isVerified()) {
                    // a verified user without a campaign is sent to manage campaigns
                    if (user.getCurrentCampaign() == null) {
                        dismissSpinner(spinner);
                        ManageCampaignActivity_
                                .intent(mContext)
                                .userId(user.get_id())
                                .start();
                    }
                }
            } else {
                // With no valid session, only the spinner is dismissed, and the user stays on the
                // current form.
                if (spinner.isShowing()) {
                    spinner.dismiss();
                }
            }

        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // As the task root, Back quits only when pressed twice within 2000 ms. For example, a
        // press at 10000 ms with backPressedAt 0 gives a gap of 10000, so the hint is shown and
        // 10000 is stored. A press at 11500 gives 1500, which is under 2000, so the activity
        // exits.
        if (isTaskRoot()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - backPressedAt < 2000) {
                super.onBackPressed();
            } else {
                backPressedAt = currentTime;
                Snackbar.make(logoVelvara, R.string.press_back_again_to_quit, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // When another activity sits below this one, Back behaves normally and returns to it.
            super.onBackPressed();
        }
    }

}
