/*
 * Connects NotificationsSettingActivity to its settings layout and routes every tap to a method of
 * the superclass. onCreate registers this instance with a private view-change notifier while the
 * superclass is created, then sets the layout. Each setContentView overload fires that notifier,
 * and onViewChanged then fills fifteen view fields, attaches click handlers to the cancel and
 * confirm buttons and to each of the fourteen send and pushOn views, and calls init last.
 * IntentBuilder_ starts the activity through a support fragment when it is given one, and through
 * its context otherwise.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs NotificationsSettingActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class NotificationsSettingActivity_
    extends NotificationsSettingActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * This notifier belongs to the instance. Replacing the content view by any overload runs
     * onViewChanged again, which rebinds every field, replaces each click listener and calls init
     * a second time.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ adds its listener to whichever notifier is static at that moment, so this one is
        // swapped in first. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged immediately, and by then the superclass
        // has completed onCreate.
        setContentView(R.layout.notifications_setting_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If a view in the layout does not match the declared type of the
        // field, the ClassCastException is thrown at the assignment in onViewChanged.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Both intent methods target this subclass, the class that binds the views and listeners, so
     * the screen should be started through them.
     */
    public static NotificationsSettingActivity_.IntentBuilder_ intent(Context context) {
        return new NotificationsSettingActivity_.IntentBuilder_(context);
    }

    public static NotificationsSettingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new NotificationsSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes its type from its declaration in NotificationsSettingActivity, and T is
        // inferred from that type. An id missing from the layout leaves its field null.
        this.sendImpressed = hasViews.internalFindViewById(R.id.sendImpressed);
        this.sendSentLetter = hasViews.internalFindViewById(R.id.sendSentLetter);
        this.sendComments = hasViews.internalFindViewById(R.id.sendComments);
        this.sendReceiveLetter = hasViews.internalFindViewById(R.id.sendReceiveLetter);
        this.sendSharedLetterRequest = hasViews.internalFindViewById(R.id.sendSharedLetterRequest);
        this.sendSnsJoinVelvara = hasViews.internalFindViewById(R.id.sendSnsJoinVelvara);
        this.sendAddPenPals = hasViews.internalFindViewById(R.id.sendAddPenPals);
        this.pushOnImpressed = hasViews.internalFindViewById(R.id.pushOnImpressed);
        this.pushOnSentLetter = hasViews.internalFindViewById(R.id.pushOnSentLetter);
        this.pushOnComments = hasViews.internalFindViewById(R.id.pushOnComments);
        this.pushOnReceiveLetter = hasViews.internalFindViewById(R.id.pushOnReceiveLetter);
        this.pushOnSharedLetterRequest = hasViews.internalFindViewById(R.id.pushOnSharedLetterRequest);
        this.pushOnSnsJoinVelvara = hasViews.internalFindViewById(R.id.pushOnSnsJoinVelvara);
        this.pushOnAddPenPals = hasViews.internalFindViewById(R.id.pushOnAddPenPals);
        // emailColumnTitle is only bound as a field and gets no click handler.
        this.emailColumnTitle = hasViews.internalFindViewById(R.id.emailColumnTitle);
        // The cancel and confirm buttons have no fields and are looked up only here to attach
        // handlers.
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_confirmButton = hasViews.internalFindViewById(R.id.confirmButton);
        // The same ids used for the fields are looked up again as plain Views for the listeners.
        // In the same layout these lookups return the views already stored in the fields.
        View view_sendImpressed = hasViews.internalFindViewById(R.id.sendImpressed);
        View view_sendSentLetter = hasViews.internalFindViewById(R.id.sendSentLetter);
        View view_sendComments = hasViews.internalFindViewById(R.id.sendComments);
        View view_sendReceiveLetter = hasViews.internalFindViewById(R.id.sendReceiveLetter);
        View view_sendSharedLetterRequest = hasViews.internalFindViewById(R.id.sendSharedLetterRequest);
        View view_sendSnsJoinVelvara = hasViews.internalFindViewById(R.id.sendSnsJoinVelvara);
        View view_sendAddPenPals = hasViews.internalFindViewById(R.id.sendAddPenPals);
        View view_pushOnImpressed = hasViews.internalFindViewById(R.id.pushOnImpressed);
        View view_pushOnSentLetter = hasViews.internalFindViewById(R.id.pushOnSentLetter);
        View view_pushOnComments = hasViews.internalFindViewById(R.id.pushOnComments);
        View view_pushOnReceiveLetter = hasViews.internalFindViewById(R.id.pushOnReceiveLetter);
        View view_pushOnSharedLetterRequest = hasViews.internalFindViewById(R.id.pushOnSharedLetterRequest);
        View view_pushOnSnsJoinVelvara = hasViews.internalFindViewById(R.id.pushOnSnsJoinVelvara);
        View view_pushOnAddPenPals = hasViews.internalFindViewById(R.id.pushOnAddPenPals);

        // Each handler is attached only when its view exists, so a layout without one of these ids
        // still gets the rest bound.
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The click reaches the superclass method through the outer instance, so any
                    // override of that method in this class would run instead.
                    NotificationsSettingActivity_.this.cancelButton();
                }
            }
            );
        }
        if (view_confirmButton!= null) {
            view_confirmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.confirmButton();
                }
            }
            );
        }
        // Each send view forwards its click to the superclass method of the same name, which takes
        // no arguments. The clicked view itself is not passed on.
        if (view_sendImpressed!= null) {
            view_sendImpressed.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendImpressed();
                }
            }
            );
        }
        if (view_sendSentLetter!= null) {
            view_sendSentLetter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendSentLetter();
                }
            }
            );
        }
        if (view_sendComments!= null) {
            view_sendComments.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendComments();
                }
            }
            );
        }
        if (view_sendReceiveLetter!= null) {
            view_sendReceiveLetter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendReceiveLetter();
                }
            }
            );
        }
        if (view_sendSharedLetterRequest!= null) {
            view_sendSharedLetterRequest.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendSharedLetterRequest();
                }
            }
            );
        }
        if (view_sendSnsJoinVelvara!= null) {
            view_sendSnsJoinVelvara.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendSnsJoinVelvara();
                }
            }
            );
        }
        if (view_sendAddPenPals!= null) {
            view_sendAddPenPals.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.sendAddPenPals();
                }
            }
            );
        }
        // The pushOn views follow the same pattern, each calling its namesake in
        // NotificationsSettingActivity without the clicked view.
        if (view_pushOnImpressed!= null) {
            view_pushOnImpressed.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnImpressed();
                }
            }
            );
        }
        if (view_pushOnSentLetter!= null) {
            view_pushOnSentLetter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnSentLetter();
                }
            }
            );
        }
        if (view_pushOnComments!= null) {
            view_pushOnComments.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnComments();
                }
            }
            );
        }
        if (view_pushOnReceiveLetter!= null) {
            view_pushOnReceiveLetter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnReceiveLetter();
                }
            }
            );
        }
        if (view_pushOnSharedLetterRequest!= null) {
            view_pushOnSharedLetterRequest.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnSharedLetterRequest();
                }
            }
            );
        }
        if (view_pushOnSnsJoinVelvara!= null) {
            view_pushOnSnsJoinVelvara.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnSnsJoinVelvara();
                }
            }
            );
        }
        if (view_pushOnAddPenPals!= null) {
            view_pushOnAddPenPals.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationsSettingActivity_.this.pushOnAddPenPals();
                }
            }
            );
        }
        // init comes last, after all fifteen fields and sixteen listeners are in place, so it can
        // read and change any of these views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationsSettingActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NotificationsSettingActivity_.class);
        }

        /**
         * fragment.getActivity() returns null for a fragment that is not attached to an activity,
         * and that null becomes the builder's context. The fragment itself is kept for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NotificationsSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the support fragment delivers the result to that fragment's
            // onActivityResult rather than to its activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // Without a fragment, an Activity context receives the result through
                // ActivityCompat, and lastOptions is passed along.
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode
                    // and lastOptions go unused and only the intent is sent.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
