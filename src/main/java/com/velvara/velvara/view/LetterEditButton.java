/*
 * A ToggleButton whose background follows its letter type. setLetterType picks a pair of drawables
 * from RM by the type's value and builds a StateListDrawable with one image for the checked state
 * and one for every other state.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.velvara.velvara.model.LetterType;
import com.velvara.velvara2.R;

public class LetterEditButton extends ToggleButton {

	private LetterType letterType = LetterType.NONE;
	
	/**
	 * Each row is selected by LetterType.getValue(). Column 0 is the unchecked image and column 1
	 * the checked one, and the first row uses the same drawable for both. A value outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int RM[][] = {
		{ R.drawable.writing_desk_default_edit_button, R.drawable.writing_desk_default_edit_button },
		{ R.drawable.writing_desk_open_letter_edit_button, R.drawable.writing_desk_open_letter_edit_button_selected },
		{ R.drawable.writing_desk_private_letter_edit_button, R.drawable.writing_desk_private_letter_edit_button_selected },
		{ R.drawable.writing_desk_postal_letter_edit_button, R.drawable.writing_desk_postal_letter_edit_button_selected }
	};
	
	public LetterEditButton(Context context) {
		super(context);
	}

	public LetterEditButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterEditButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public LetterType getLetterType() {
		return letterType;
	}


	public void setLetterType(LetterType letterType) {
		// The background is rebuilt only on a change. Since the field starts at NONE, calling
		// setLetterType(NONE) on a new button keeps its existing background.
		boolean isChanged = this.letterType != letterType;
		this.letterType = letterType;
		if (isChanged) {
			StateListDrawable d = new StateListDrawable();
			int bm[] = RM[letterType.getValue()];
			d.addState(new int[] { android.R.attr.state_checked }, getResources().getDrawable(bm[1]));
			// The order matters: StateListDrawable uses the first state that matches, and the
			// empty state matches everything, so the checked state must be added first.
			d.addState(new int[] { }, getResources().getDrawable(bm[0]));
			setBackgroundDrawable(d);
		}
	}
}
