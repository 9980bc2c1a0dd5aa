/*
 * Frame layout cell showing one selected image attachment with a remove button and two
 * printing-state icon groups; inflateBy builds it from its layout and onFinishInflate binds the
 * child views.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.object.ImageAttachment;

public class SelectedAttachmentCell extends FrameLayout {

	public ImageAttachment attachment;

	public int imageId;
	public SimpleDraweeView imageView;
	public ImageButton removeButton;
	public ViewGroup printingIcon;
	public ViewGroup notPrintingIcon;

    public SelectedAttachmentCell(Context context) {
        super(context);
    }

    public SelectedAttachmentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedAttachmentCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast needs the layout's root element to be this class; because inflation runs
     * onFinishInflate, the child view fields are already set when this returns.
     */
    public static SelectedAttachmentCell inflateBy(LayoutInflater inflater){
        return (SelectedAttachmentCell) inflater.inflate(R.layout.selected_attachment_cell, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (SimpleDraweeView)findViewById(R.id.imageView);
		removeButton = (ImageButton)findViewById(R.id.removeButton);
		printingIcon = (ViewGroup) findViewById(R.id.printingIcon);
		notPrintingIcon = (ViewGroup) findViewById(R.id.notPrintingIcon);
    }
}
