package com.velvara.velvara.view.signaturepad.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The signature pad of the signature screen: the served signature-pad library's view under the
 * name the app uses.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
