/*
 * Builds and wires the letter screen's fragment: it carries the letter id, retrieve id and letter
 * type through fragment arguments and saved state, finds each view of the letter layout and
 * attaches click handlers that call the base class. The order is onCreate, which loads arguments
 * and saved state into fields before the base class runs, then onCreateView, which keeps the
 * inflated root, then onViewCreated, which triggers view lookup and finally the base class init().
 * onDestroyView drops every view reference again, so view fields are only non-null between
 * onViewCreated and onDestroyView. FragmentBuilder_ writes the same argument keys that
 * injectFragmentArguments_ later reads.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.event.Navigation;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class LetterFragment_
    extends LetterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each of these three keys names a value both in the arguments bundle and in the saved-state
     * bundle, so one key serves both paths.
     */
    public final static String LETTER_ID_ARG = "letterId";
    public final static String RETRIEVE_ID_ARG = "retrieveId";
    public final static String TYPE_ARG = "type";
    /**
     * Per-instance notifier; onCreate makes it current so this fragment registers as its listener,
     * and onViewCreated fires it to bind views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; internalFindViewById searches only inside it, so lookups
     * return null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in before init_ makes the registration inside init_ go to this
        // fragment's own notifier; the previous one is restored afterwards so other components
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so letterId, retrieveId and type already hold their argument
        // or restored values when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when no view exists yet or after onDestroyView, which is why onViewChanged checks
        // each clickable view before attaching a listener.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the letter_fragment layout is inflated only when
        // it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.letter_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every view field stops this fragment from holding the destroyed
        // view tree; all these fields stay null until the next onViewChanged binds them again.
        contentView_ = null;
        letterLayout = null;
        pinnedLayout = null;
        likeLayout = null;
        authorLayout = null;
        recipientLayout = null;
        commentLayout = null;
        secCommentLayout = null;
        likeButton = null;
        commentButton = null;
        likedButton = null;
        pinButton = null;
        pinnedButton = null;
        darkOverlay = null;
        commentTime = null;
        secCommentTime = null;
        authorPoBox = null;
        recipientPoBox = null;
        likeMessage = null;
        pinnedMessage = null;
        commentContent = null;
        secCommentContent = null;
        authorName = null;
        recipientName = null;
        commentName = null;
        secCommentName = null;
        likeCount = null;
        commentCount = null;
        pinnedCount = null;
        tags = null;
        authorIcon = null;
        recipientIcon = null;
        commentIcon = null;
        secCommentIcon = null;
        signatureView = null;
        stampImageView = null;
        themeView = null;
        stampLinesView = null;
        likeIcon = null;
        line = null;
        pinnedIcon = null;
        likeMessageIcon = null;
        pinnedMessageIcon = null;
        tagsIcon = null;
        playLetter = null;
        letterDateAndLocation = null;
        letterContent = null;
        otherCommentsButton = null;
        scrollView = null;
        attachmentLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are applied first and saved state second, so after a restore the saved values
        // overwrite the argument values.
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after the view exists, calls onViewChanged, which binds the view fields and
        // then calls init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * For example builder().letterId("42").build() returns a fragment whose letterId is "42" once
     * onCreate has run.
     */
    public static LetterFragment_.FragmentBuilder_ builder() {
        return new LetterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the current root; an id missing from the layout
        // leaves that field null.
        letterLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.letterLayout));
        pinnedLayout = hasViews.internalFindViewById(R.id.pinnedLayout);
        likeLayout = hasViews.internalFindViewById(R.id.likeLayout);
        authorLayout = hasViews.internalFindViewById(R.id.authorLayout);
        recipientLayout = hasViews.internalFindViewById(R.id.recipientLayout);
        commentLayout = hasViews.internalFindViewById(R.id.commentLayout);
        secCommentLayout = hasViews.internalFindViewById(R.id.secCommentLayout);
        likeButton = hasViews.internalFindViewById(R.id.likeButton);
        commentButton = hasViews.internalFindViewById(R.id.commentButton);
        likedButton = hasViews.internalFindViewById(R.id.likedButton);
        pinButton = hasViews.internalFindViewById(R.id.pinButton);
        pinnedButton = hasViews.internalFindViewById(R.id.pinnedButton);
        darkOverlay = hasViews.internalFindViewById(R.id.darkOverlay);
        commentTime = ((TextView) hasViews.internalFindViewById(R.id.commentTime));
        secCommentTime = ((TextView) hasViews.internalFindViewById(R.id.secCommentTime));
        authorPoBox = ((TextView) hasViews.internalFindViewById(R.id.authorPoBox));
        recipientPoBox = ((TextView) hasViews.internalFindViewById(R.id.recipientPoBox));
        likeMessage = ((TextView) hasViews.internalFindViewById(R.id.likeMessage));
        pinnedMessage = ((TextView) hasViews.internalFindViewById(R.id.pinnedMessage));
        commentContent = ((TextView) hasViews.internalFindViewById(R.id.commentContent));
        secCommentContent = ((TextView) hasViews.internalFindViewById(R.id.secCommentContent));
        authorName = ((TextView) hasViews.internalFindViewById(R.id.authorName));
        recipientName = ((TextView) hasViews.internalFindViewById(R.id.recipientName));
        commentName = ((TextView) hasViews.internalFindViewById(R.id.commentName));
        secCommentName = ((TextView) hasViews.internalFindViewById(R.id.secCommentName));
        likeCount = ((TextView) hasViews.internalFindViewById(R.id.likeCount));
        commentCount = ((TextView) hasViews.internalFindViewById(R.id.commentCount));
        pinnedCount = ((TextView) hasViews.internalFindViewById(R.id.pinnedCount));
        tags = ((TextView) hasViews.internalFindViewById(R.id.tags));
        authorIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.authorIcon));
        recipientIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.recipientIcon));
        commentIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.commentIcon));
        secCommentIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.secCommentIcon));
        signatureView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.signatureView));
        stampImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.stampImageView));
        themeView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.themeView));
        stampLinesView = ((ImageView) hasViews.internalFindViewById(R.id.stampLinesView));
        likeIcon = ((ImageView) hasViews.internalFindViewById(R.id.likeIcon));
        line = ((ImageView) hasViews.internalFindViewById(R.id.line));
        pinnedIcon = ((ImageView) hasViews.internalFindViewById(R.id.pinnedIcon));
        likeMessageIcon = ((ImageView) hasViews.internalFindViewById(R.id.likeMessageIcon));
        pinnedMessageIcon = ((ImageView) hasViews.internalFindViewById(R.id.pinnedMessageIcon));
        tagsIcon = ((ImageView) hasViews.internalFindViewById(R.id.tagsIcon));
        playLetter = ((ImageView) hasViews.internalFindViewById(R.id.playLetter));
        letterDateAndLocation = ((TextView) hasViews.internalFindViewById(R.id.letterDateAndLocation));
        letterContent = ((TextView) hasViews.internalFindViewById(R.id.letterContent));
        otherCommentsButton = ((Button) hasViews.internalFindViewById(R.id.otherCommentsButton));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollView));
        attachmentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.attachmentLayout));
        if (playLetter != null) {
            playLetter.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.playLetter();
                }

            }
            );
        }
        if (signatureView != null) {
            signatureView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.signatureView();
                }

            }
            );
        }
        // The dark overlay, the date-and-location text and the letter text all go to unlockPaper
        // with the clicked view, so a tap on any of them has the same effect.
        if (darkOverlay != null) {
            darkOverlay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.unlockPaper(view);
                }

            }
            );
        }
        if (letterDateAndLocation != null) {
            letterDateAndLocation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.unlockPaper(view);
                }

            }
            );
        }
        if (letterContent != null) {
            letterContent.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.unlockPaper(view);
                }

            }
            );
        }
        if (commentButton != null) {
            commentButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.commentButton();
                }

            }
            );
        }
        if (otherCommentsButton != null) {
            otherCommentsButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.otherCommentsButton();
                }

            }
            );
        }
        if (likeLayout != null) {
            likeLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterFragment_.this.likeLayout(view);
                }

            }
            );
        }
        // Called last so the base class init() sees bound views and registered click handlers.
        init();
    }

    private void injectFragmentArguments_() {
        // No arguments means all three fields keep their prior values.
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Only keys that are present overwrite a field, so a builder that set just letterId
            // leaves retrieveId and type untouched.
            if (args_.containsKey(LETTER_ID_ARG)) {
                letterId = args_.getString(LETTER_ID_ARG);
            }
            if (args_.containsKey(RETRIEVE_ID_ARG)) {
                retrieveId = args_.getString(RETRIEVE_ID_ARG);
            }
            if (args_.containsKey(TYPE_ARG)) {
                // The type is stored wrapped by Parceler and must be unwrapped back into a
                // LetterFragment.Type.
                type = ((LetterFragment.Type) Parcels.unwrap(args_.getParcelable(TYPE_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys restoreSavedInstanceState_ reads, including null values.
        outState.putString(LETTER_ID_ARG, letterId);
        outState.putString(RETRIEVE_ID_ARG, retrieveId);
        outState.putParcelable(TYPE_ARG, org.parceler.Parcels.wrap(type));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no saved state, so only the argument values apply.
        if (savedInstanceState == null) {
            return ;
        }
        // No containsKey check here: a key missing from the saved bundle sets the field to null.
        letterId = savedInstanceState.getString(LETTER_ID_ARG);
        retrieveId = savedInstanceState.getString(RETRIEVE_ID_ARG);
        type = ((LetterFragment.Type) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(TYPE_ARG)));
    }

    @Override
    @Subscribe
    public void changeAudioIcons(Navigation.Audio event) {
        super.changeAudioIcons(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LetterFragment_.FragmentBuilder_, LetterFragment>
    {


        @Override
        public LetterFragment build() {
            // Always builds this subclass, so the fragment gets the argument injection and view
            // binding above even though the return type is LetterFragment.
            LetterFragment_ fragment_ = new LetterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LetterFragment_.FragmentBuilder_ letterId(String letterId) {
            args.putString(LETTER_ID_ARG, letterId);
            return this;
        }

        public LetterFragment_.FragmentBuilder_ retrieveId(String retrieveId) {
            args.putString(RETRIEVE_ID_ARG, retrieveId);
            return this;
        }

        public LetterFragment_.FragmentBuilder_ type(LetterFragment.Type type) {
            // Wrapped with Parceler so the Type can be stored in the Bundle;
            // injectFragmentArguments_ unwraps it under the same key.
            args.putParcelable(TYPE_ARG, org.parceler.Parcels.wrap(type));
            return this;
        }

    }

}
