/*
 * List cell for a stamp collection that doubles as a section header: setItem reads the stamp
 * count, where -1 and -2 turn the row into the purchased or available heading and any other count
 * shows the collection's image, name, count and an action button. The button's label and click
 * action depend on purchase state, and tapping the image opens the stamp viewer for that
 * collection. After binding, resizeView waits for layout and sizes the image to half the row's
 * width in height.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.StampRollerActivity_;
import com.velvara.velvara.adapter.ItemCellArrayAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.util.Views;

public class StampCollectionCell extends LinearLayout implements ItemCellArrayAdapter.ItemCell<StampCollection> {

	int position;
	StampCollection stampCollection;
	View layout;
	View header;
	View description;
	TextView headerTitle;
	SimpleDraweeView imageView;
	TextView collectionName;
	TextView collectionCount;
	Button purchaseButton;
	/**
	 * Used only when the purchase button starts a purchase, so setBaseActivity must be called
	 * before such a click.
	 */
	private BaseActivity baseActivity;

	public StampCollectionCell(Context context) {
		super(context);
	}

	public StampCollectionCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StampCollectionCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (SimpleDraweeView) findViewById(R.id.imageView);
		collectionName = (TextView) findViewById(R.id.collectionName);
		collectionCount = (TextView) findViewById(R.id.collectionCount);
		headerTitle = (TextView) findViewById(R.id.headerTitle);
		purchaseButton = (Button)findViewById(R.id.purchaseButton);
		layout = findViewById(R.id.layout);
		header = findViewById(R.id.header);
		description = findViewById(R.id.description);
	}

	@Override
	public StampCollection getItem() {
		return stampCollection;
	}

	@Override
	public void setItem(StampCollection stampCollection) {
		this.stampCollection = stampCollection;
		// A null item leaves every view showing what the previous binding set.
		if (this.stampCollection != null) {
			// Sentinel counts mark header rows: the detail views are hidden and only the title
			// shows.
			if (this.stampCollection.getStampCount() == -1) {
				Views.setGone(layout, description);
				Views.setVisible(header);
				headerTitle.setText(R.string.purchased_stamps);
			} else if (this.stampCollection.getStampCount() == -2) {
				Views.setGone(layout, description);
				Views.setVisible(header);
				headerTitle.setText(R.string.available_stamps);
			} else {
				Views.setVisible(layout, description);
				Views.setGone(header);
				VelvaraApplication.isTablet();
				String imageUrl = this.stampCollection.getMediumImageUrl();
				// With no image URL the image view keeps whatever it showed before.
				if (imageUrl != null) {
					CustomImageLoader.displayImage(imageUrl, imageView, false);
				}
				collectionName.setText(this.stampCollection.getName());
				String countDescription = String.format(getContext().getString(R.string.stamp_count), this.stampCollection.getStampCount());
				collectionCount.setText(countDescription);
				// Checks run in order, so a collection passing isPurchased gets the purchased
				// label even if later checks would also match; only the purchasable case starts a
				// purchase, the others forward the click to the image.
				if (Purchase.isPurchased(this.stampCollection)) {
					purchaseButton.setText(R.string.purchased);
					purchaseButton.setBackgroundResource(R.drawable.register_button_bg);
					purchaseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							imageView.performClick();
						}
					});
				} else if (Purchase.isPurchasable(this.stampCollection)) {
					purchaseButton.setText(Purchase.getPrice(this.stampCollection));
					purchaseButton.setBackgroundResource(R.drawable.register_button_bg);
					purchaseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// The id is read from the field at click time, so it follows whatever
							// item the cell is bound to then.
							Purchase.bookWithId(baseActivity, StampCollectionCell.this.stampCollection.get_id());
						}
					});
				} else if (StampCollection.isPremium(this.stampCollection)) {
					purchaseButton.setText(R.string.premium);
					purchaseButton.setBackgroundResource(R.drawable.register_button_bg);
					purchaseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							imageView.performClick();
						}
					});
				} else {
					purchaseButton.setText(R.string.view);
					purchaseButton.setBackgroundResource(R.drawable.register_phone_button_bg);
					purchaseButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							imageView.performClick();
						}
					});
				}
				// Listeners are replaced on every bind, so a recycled cell never keeps the
				// previous collection's action; the activity is started for result with request
				// code 7.
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						StampRollerActivity_.intent(getContext()).stampBookId(StampCollectionCell.this.stampCollection.get_id()).startForResult(7);
					}
				});
				resizeView(layout, imageView);
			}
		}
	}

	/**
	 * Runs once after the next layout: the listener reads the row's width, removes itself, and
	 * makes the image that wide and half as high, e.g. 720 px wide gives 360 px high. If the
	 * observer is no longer alive, no size is set.
	 */
	private void resizeView(final View v, final SimpleDraweeView imageView) {
		ViewTreeObserver vto = v.getViewTreeObserver();
		if (vto.isAlive()) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int width = v.getWidth();
					v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(width, (int)(width / 2.0));
					imageView.setLayoutParams(fl);
				}
			});
		}
	}

	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}
}
