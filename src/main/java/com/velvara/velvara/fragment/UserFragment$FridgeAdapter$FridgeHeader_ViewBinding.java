/*
 * Connects the fridge header holder's view fields and click handlers to the views under one
 * inflated root, and undoes that on unbind. The constructor finds each view by id with
 * Utils.findRequiredView or findRequiredViewAsType and stores it in the holder's field. For six
 * clickable views it also keeps a private reference and installs a DebouncingOnClickListener that
 * forwards the click to a holder method. unbind may succeed only once per instance: it nulls every
 * holder field, clears the six listeners through the kept references, and throws on any later
 * call.
 */
package com.velvara.velvara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

/**
 * ButterKnife.bind(this, v) in the FridgeHeader constructor finds this class by the holder's
 * binary class name plus _ViewBinding, which is why the name carries the $ separators; the
 * instance it builds is that holder's Unbinder.
 */
public class UserFragment$FridgeAdapter$FridgeHeader_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the binding as released,
   * and unbind checks it to reject a second call.
   */
  private UserFragment.FridgeAdapter.FridgeHeader target;

  /**
   * Each of the six View fields keeps one view that received a click listener, so unbind can still
   * reach it to remove the listener after the holder's own fields are nulled.
   */
  private View view2131296630;

  private View view2131296269;

  private View view2131296275;

  private View view2131296272;

  private View view2131296841;

  private View view2131296707;

  /**
   * Must run on the UI thread because it touches views. If an id is missing under source,
   * findRequiredView throws IllegalStateException with the quoted field description, and
   * findRequiredViewAsType throws the same way on a wrong view type, so a mismatched layout fails
   * here instead of leaving a null field.
   */
  @UiThread
  public UserFragment$FridgeAdapter$FridgeHeader_ViewBinding(final UserFragment.FridgeAdapter.FridgeHeader target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so one and the same object goes into the
    // holder field and the private field and receives the listener.
    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.verified = Utils.findRequiredViewAsType(source, R.id.verified, "field 'verified'", ImageView.class);
    target.userPoBox = Utils.findRequiredViewAsType(source, R.id.userPoBox, "field 'userPoBox'", TextView.class);
    target.userLocation = Utils.findRequiredViewAsType(source, R.id.userLocation, "field 'userLocation'", TextView.class);
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.countryFlag, "field 'countryFlag'", SimpleDraweeView.class);
    target.userBio = Utils.findRequiredViewAsType(source, R.id.userBio, "field 'userBio'", TextView.class);
    target.userStats = Utils.findRequiredView(source, R.id.userStats, "field 'userStats'");
    target.statOne = Utils.findRequiredViewAsType(source, R.id.statOne, "field 'statOne'", TextView.class);
    target.statOneDesc = Utils.findRequiredViewAsType(source, R.id.statOneDesc, "field 'statOneDesc'", TextView.class);
    target.statTwo = Utils.findRequiredViewAsType(source, R.id.statTwo, "field 'statTwo'", TextView.class);
    target.statTwoDesc = Utils.findRequiredViewAsType(source, R.id.statTwoDesc, "field 'statTwoDesc'", TextView.class);
    target.statThree = Utils.findRequiredViewAsType(source, R.id.statThree, "field 'statThree'", TextView.class);
    target.statThreeDesc = Utils.findRequiredViewAsType(source, R.id.statThreeDesc, "field 'statThreeDesc'", TextView.class);
    target.userActionRow = Utils.findRequiredView(source, R.id.userActionRow, "field 'userActionRow'");
    view = Utils.findRequiredView(source, R.id.extra, "field 'extra' and method 'actionExtraClicked'");
    target.extra = view;
    view2131296630 = view;
    // DebouncingOnClickListener ignores a click while a previous debounced click is still pending
    // re-enable on the main thread, so a fast double tap reaches actionExtraClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionExtraClicked();
      }
    });
    target.actionExtra = Utils.findRequiredViewAsType(source, R.id.actionExtra, "field 'actionExtra'", TextView.class);
    target.actionExtraDesc = Utils.findRequiredViewAsType(source, R.id.actionExtraDesc, "field 'actionExtraDesc'", TextView.class);
    target.actionOne = Utils.findRequiredViewAsType(source, R.id.actionOne, "field 'actionOne'", TextView.class);
    target.actionOneDesc = Utils.findRequiredViewAsType(source, R.id.actionOneDesc, "field 'actionOneDesc'", TextView.class);
    target.actionTwo = Utils.findRequiredViewAsType(source, R.id.actionTwo, "field 'actionTwo'", TextView.class);
    target.actionTwoDesc = Utils.findRequiredViewAsType(source, R.id.actionTwoDesc, "field 'actionTwoDesc'", TextView.class);
    target.actionThree = Utils.findRequiredViewAsType(source, R.id.actionThree, "field 'actionThree'", TextView.class);
    target.actionThreeDesc = Utils.findRequiredViewAsType(source, R.id.actionThreeDesc, "field 'actionThreeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionOneLayout, "field 'actionOneLayout' and method 'actionOneClicked'");
    target.actionOneLayout = view;
    view2131296269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionTwoLayout, "field 'actionTwoLayout' and method 'actionTwoClicked'");
    target.actionTwoLayout = view;
    view2131296275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTwoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionThreeLayout, "field 'actionThreeLayout' and method 'actionThreeClicked'");
    target.actionThreeLayout = view;
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionThreeClicked();
      }
    });
    // tabSelector is only a container that the holder can hide; unlike the two tabs inside it, it
    // gets no listener.
    target.tabSelector = Utils.findRequiredView(source, R.id.tabSelector, "field 'tabSelector'");
    // The two tab views forward to pins and letters, which restyle the tabs and reload the grid
    // from page 1 in the matching mode.
    view = Utils.findRequiredView(source, R.id.pinsTab, "field 'pinsTab' and method 'pins'");
    target.pinsTab = view;
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pins();
      }
    });
    view = Utils.findRequiredView(source, R.id.lettersTab, "field 'lettersTab' and method 'letters'");
    target.lettersTab = view;
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.letters();
      }
    });
    // These tab icons and texts are only restyled by setTabs; they need no listener because the
    // whole tab views above take the clicks.
    target.pinTabIcon = Utils.findRequiredViewAsType(source, R.id.pinTabIcon, "field 'pinTabIcon'", ImageView.class);
    target.pinTabText = Utils.findRequiredViewAsType(source, R.id.pinTabText, "field 'pinTabText'", TextView.class);
    target.letterTabIcon = Utils.findRequiredViewAsType(source, R.id.letterTabIcon, "field 'letterTabIcon'", ImageView.class);
    target.letterTabText = Utils.findRequiredViewAsType(source, R.id.letterTabText, "field 'letterTabText'", TextView.class);
  }

  /**
   * Reads the target into a local first, so the null check and all the clearing work on one value;
   * a second call finds null and throws "Bindings already cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment.FridgeAdapter.FridgeHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields, so the binding counts as released from this point on.
    this.target = null;

    target.userName = null;
    target.verified = null;
    target.userPoBox = null;
    target.userLocation = null;
    target.countryFlag = null;
    target.userBio = null;
    target.userStats = null;
    target.statOne = null;
    target.statOneDesc = null;
    target.statTwo = null;
    target.statTwoDesc = null;
    target.statThree = null;
    target.statThreeDesc = null;
    target.userActionRow = null;
    target.extra = null;
    target.actionExtra = null;
    target.actionExtraDesc = null;
    target.actionOne = null;
    target.actionOneDesc = null;
    target.actionTwo = null;
    target.actionTwoDesc = null;
    target.actionThree = null;
    target.actionThreeDesc = null;
    target.actionOneLayout = null;
    target.actionTwoLayout = null;
    target.actionThreeLayout = null;
    target.tabSelector = null;
    target.pinsTab = null;
    target.lettersTab = null;
    target.pinTabIcon = null;
    target.pinTabText = null;
    target.letterTabIcon = null;
    target.letterTabText = null;

    // Listeners are removed through the kept references because the holder's fields were nulled
    // above; without this the views would keep calling into the holder when clicked.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296275.setOnClickListener(null);
    view2131296275 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
