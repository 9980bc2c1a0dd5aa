/*
 * Shows one postal delivery package: an image gallery with page dots, then its name, price,
 * description, photo allowance and customer quotes. postalDeliveryPackage must be set before init
 * runs. The confirm button returns RESULT_OK to the caller, and both back paths return
 * RESULT_CANCELED.
 */
package com.velvara.velvara.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velvara.velvara.adapter.GalleryPagerAdaptor;
import com.velvara.velvara.view.ViewPagerDots;
import com.velvara.velvara2.R;

public class PackageDetailActivity extends BaseActivity {

    com.velvara.velvara.model.Package postalDeliveryPackage;

    ViewPager galleryPager;

    TextView textView;

    ViewPagerDots dotsViewGroup;

    TextView priceView;
    TextView descriptionView;
    TextView printedPhotosView;
    TextView customerQuotesView;

    void init() {

        galleryPager.setAdapter(new GalleryPagerAdaptor(this, postalDeliveryPackage.getImages()));
        // One dot is shown per image, and the pager's page-change listener moves the highlighted
        // dot as pages change.
        dotsViewGroup.setDotsCount(postalDeliveryPackage.getImages().size());
        galleryPager.setOnPageChangeListener(dotsViewGroup.onPageChangeListener());

        textView.setText(postalDeliveryPackage.getName());
        priceView.setText(postalDeliveryPackage.getPrice());
        descriptionView.setText(postalDeliveryPackage.getDetailedDescription());
        // Fills the photo-allowance string with the package's attachment limit.
        printedPhotosView.setText(getString(R.string.printed_photo_allowance, postalDeliveryPackage.getAttachmentsLimit()));
        customerQuotesView.setText(postalDeliveryPackage.getCustomerQuotes());
    }

    void backButton() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    void confirmButton() {
        setResult(RESULT_OK);
        finish();
    }
}
