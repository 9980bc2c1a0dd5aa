/*
 * Lets the user pick between an open and a private letter type with two buttons, shown by dimming
 * or brightening each one. init dims both and applies the type given by the int argument; each
 * click selects its type, updates the alpha and tells the optional listener.
 */
package com.velvara.velvara.fragment;

import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.object.LetterType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_letter_type)
public class LetterTypeFragment extends BaseFragment {

  /**
   * Alpha for an unselected button; ACTIVE_ALPHA marks the selected one.
   */
  public static final float INACTIVE_ALPHA = .7f;
  public static final float ACTIVE_ALPHA = 1f;

  @ViewById
  ViewGroup openLetterButton, privateLetterButton;

  @FragmentArg
  int initialSelectedButton = LetterType.NONE.getValue();

  private LetterType selectedButtonId = LetterType.NONE;

  private ButtonSelectedListener buttonSelectedListener;

  public LetterType getSelectedButtonId() {
    return selectedButtonId;
  }

  public ButtonSelectedListener getButtonSelectedListener() {
    return buttonSelectedListener;
  }

  public void setButtonSelectedListener(ButtonSelectedListener buttonSelectedListener) {
    this.buttonSelectedListener = buttonSelectedListener;
  }

  @AfterViews
  void init() {

    openLetterButton.setAlpha(INACTIVE_ALPHA);
    privateLetterButton.setAlpha(INACTIVE_ALPHA);
    selectedButtonId = LetterType.fromInt(initialSelectedButton);

    setSelectedButtonId(selectedButtonId);
  }

  /**
   * Needs the buttons bound; any type other than the two digital ones, such as NONE, leaves both
   * dimmed.
   */
  public void setSelectedButtonId(LetterType id) {
    selectedButtonId = id;

    switch (selectedButtonId) {
      case DIGITAL_OPEN:
        openLetterButton.setAlpha(ACTIVE_ALPHA);
        privateLetterButton.setAlpha(INACTIVE_ALPHA);
        break;
      case DIGITAL_PRIVATE:
        openLetterButton.setAlpha(INACTIVE_ALPHA);
        privateLetterButton.setAlpha(ACTIVE_ALPHA);
        break;
      default:
        openLetterButton.setAlpha(INACTIVE_ALPHA);
        privateLetterButton.setAlpha(INACTIVE_ALPHA);
        break;
    }
  }

  @Click
  void openLetterButton() {
    setSelectedButtonId(LetterType.DIGITAL_OPEN);
    // The listener is optional; without one, a click only changes the alpha.
    if (buttonSelectedListener != null) {
      buttonSelectedListener.buttonSelected(LetterType.DIGITAL_OPEN);
    }
  }

  @Click
  void privateLetterButton() {
    setSelectedButtonId(LetterType.DIGITAL_PRIVATE);
    if (buttonSelectedListener != null) {
      buttonSelectedListener.buttonSelected(LetterType.DIGITAL_PRIVATE);
    }
  }

  /**
   * Called only on a button click, not from init or from setSelectedButtonId.
   */
  public interface ButtonSelectedListener {
    void buttonSelected(LetterType selectedButtonId);
  }
}
