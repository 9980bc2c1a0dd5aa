/*
 * Holds the views of one feed category row: a name, a caption, an image, a category container and
 * a horizontal TwoWayView list. inflateBy builds the cell from its layout, and onFinishInflate
 * fills the public fields, which adapters then fill with data directly.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.lucasr.twowayview.widget.TwoWayView;

public class FeedCategoryCell extends RelativeLayout {
    public TextView nameField;
    public TextView captionField;
    public TwoWayView listView;
    public LinearLayout category;
    public ImageView imageView;

    public FeedCategoryCell(Context context) {
        super(context);
    }

    public FeedCategoryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCategoryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast holds only while the root element of feed_category_cell is a FeedCategoryCell.
     */
    public static FeedCategoryCell inflateBy(LayoutInflater inflater) {
        FeedCategoryCell cell = (FeedCategoryCell) inflater.inflate(R.layout.feed_category_cell, null);
        return cell;
    }

    /**
     * Fields stay null until inflation has finished and this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameField = (TextView) findViewById(R.id.nameField);
        captionField = (TextView) findViewById(R.id.captionField);
        listView = (TwoWayView) findViewById(R.id.listView);
        category = (LinearLayout) findViewById(R.id.category);
        imageView = (ImageView) findViewById(R.id.imageView);
    }
}
