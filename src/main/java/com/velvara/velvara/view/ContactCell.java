/*
 * Renders one SMSEditActivity.Contact as a list row for ItemCellArrayAdapter, showing name and
 * phone and a plus or minus action button. inflateBy creates the cell from its layout, and
 * onFinishInflate then looks up the child views and routes button clicks to the registered
 * listener. setItem copies the contact's text into the row and applies its selected flag, and
 * setSelected restyles the icon, text colours, button image and tick mark to match. Clicks only
 * report the cell; the listener decides what to change and can read the contact back through
 * getItem.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.SMSEditActivity;
import com.velvara.velvara.activity.SMSEditActivity.Contact;
import com.velvara.velvara.adapter.ItemCellArrayAdapter;

public class ContactCell extends RelativeLayout implements ItemCellArrayAdapter.ItemCell<SMSEditActivity.Contact>, View.OnClickListener {
    public ImageView iconView;
    public TextView nameTextView;
    public TextView phoneTextView;
    public ImageView button;
    public ImageView tickImageView;
    private Contact contact;
    private OnActionButtonClickedListener onActionButtonClickedListener;

    public OnActionButtonClickedListener getOnActionButtonClickedListener() {
        return onActionButtonClickedListener;
    }

    public void setOnActionButtonClickedListener(OnActionButtonClickedListener onActionButtonClickedListener) {
        this.onActionButtonClickedListener = onActionButtonClickedListener;
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private final int SELECTED_COLOR = ContextCompat.getColor(getContext(), R.color.palette_color_one);
    private final int UNSELECTED_COLOR = ContextCompat.getColor(getContext(), R.color.palette_color_two);

    public ContactCell(Context context) {
        super(context);
    }

    public ContactCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast holds only while the root element of contact_cell is a ContactCell.
     */
    public static ContactCell inflateBy(LayoutInflater inflater) {
        ContactCell cell = (ContactCell) inflater.inflate(R.layout.contact_cell, null);
        return cell;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        phoneTextView = (TextView) findViewById(R.id.phoneTextView);
        button = (ImageView) findViewById(R.id.button);
        iconView = (ImageView) findViewById(R.id.icon);
        tickImageView = (ImageView) findViewById(R.id.tickImageView);

        // Needs the child views found just above; setSelected below also uses them, so this order
        // must stay.
        button.setOnTouchListener(new ImageViewTouchShadowOnTouchListener());
        button.setOnClickListener(this);

        setSelected(false);
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public Contact getItem() {
        return contact;
    }

    /**
     * item must not be null, since its name and phone are read straight away.
     */
    @Override
    public void setItem(Contact item) {
        contact = item;

        nameTextView.setText(contact.getName());
        phoneTextView.setText(contact.getPhone());

        setSelected(contact.isSelected());
    }

    /**
     * Only restyles the child views; it doesn't call the superclass, so the view's own selected
     * state stays as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            iconView.setColorFilter(SELECTED_COLOR, PorterDuff.Mode.SRC_ATOP);
            nameTextView.setTextColor(SELECTED_COLOR);
            phoneTextView.setTextColor(SELECTED_COLOR);
            button.setImageResource(R.drawable.minus_sign);
            tickImageView.setVisibility(View.VISIBLE);
        } else {
            iconView.setColorFilter(UNSELECTED_COLOR, PorterDuff.Mode.SRC_ATOP);
            nameTextView.setTextColor(UNSELECTED_COLOR);
            phoneTextView.setTextColor(UNSELECTED_COLOR);
            button.setImageResource(R.drawable.plus_sign);
            tickImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onActionButtonClickedListener != null) {
            onActionButtonClickedListener.onContactCellClick(ContactCell.this);
        }
    }

    public interface OnActionButtonClickedListener {
        void onContactCellClick(ContactCell contactCell);
    }


}
