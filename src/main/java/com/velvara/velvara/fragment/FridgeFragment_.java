/*
 * Concrete FridgeFragment that injects its User argument and binds the fridge screen's views.
 * builder().user(...) stores the User as a Parcelable under "user", and build() sets that Bundle
 * as the arguments. onCreate reads the argument into the user field before the base onCreate and
 * registers for view changes. After each onViewCreated, onViewChanged fills thirteen view fields
 * from fragment_fridge and then calls init(), so init() runs with user and those views already
 * assigned.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Builds FridgeFragment in the AndroidAnnotations 4 form: builder() sets its arguments, which it
 * reads on creation.
 */
public final class FridgeFragment_
    extends com.velvara.velvara.fragment.FridgeFragment
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String USER_ARG = "user";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current is what ties the registration in init_ to this
        // fragment. The previous notifier returns once the base onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view is held, that is, before onCreateView or after
        // onDestroyView.
        return ((T)((contentView_ == null)?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fridge, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are copied first, so user is already set when the base onCreate runs.
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FridgeFragment_.FragmentBuilder_ builder() {
        return new FridgeFragment_.FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ARG)) {
                // Without the key, user keeps its field default, as happens when build() was
                // called without user(...).
                this.user = args_.getParcelable(USER_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups use the generic internalFindViewById, so each result takes the field's
        // declared type, and a missing id leaves that field null.
        this.activityLog = hasViews.internalFindViewById(R.id.activityLog);
        this.penpalsButton = hasViews.internalFindViewById(R.id.penpalsButton);
        this.avatarImageView = hasViews.internalFindViewById(R.id.avatarImageView);
        this.name = hasViews.internalFindViewById(R.id.name);
        this.country = hasViews.internalFindViewById(R.id.country);
        this.poBox = hasViews.internalFindViewById(R.id.poBox);
        this.flag = hasViews.internalFindViewById(R.id.flag);
        this.viewPager = hasViews.internalFindViewById(R.id.viewPager);
        this.dotsViewGroup = hasViews.internalFindViewById(R.id.dotsViewGroup);
        this.lettersGridView = hasViews.internalFindViewById(R.id.lettersGridView);
        this.notificationIcon = hasViews.internalFindViewById(R.id.notificationIcon);
        this.count = hasViews.internalFindViewById(R.id.count);
        this.fridgeHeaderView = hasViews.internalFindViewById(R.id.fridgeHeaderView);
        // init() runs only after every field above has been assigned.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FridgeFragment_.FragmentBuilder_, com.velvara.velvara.fragment.FridgeFragment>
    {

        @Override
        public com.velvara.velvara.fragment.FridgeFragment build() {
            FridgeFragment_ fragment_ = new FridgeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * @param user
         *     value for this Fragment argument
         * @return
         *     the FragmentBuilder to chain calls
         */
        public FridgeFragment_.FragmentBuilder_ user(User user) {
            // The User is stored under USER_ARG, the same key that injectFragmentArguments_ reads.
            args.putParcelable(USER_ARG, user);
            return this;
        }
    }
}
