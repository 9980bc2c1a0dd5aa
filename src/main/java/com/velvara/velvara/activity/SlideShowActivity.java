/*
 * Shows a four-page tutorial in a ViewPager with page dots, arrow buttons, and a Done button on
 * the last page; Done or Back opens the login screen and closes the tutorial. init sets the
 * adapter and page listener and records in shared preferences that the tutorial was seen.
 * onPageSelected keeps currentIndex, the dots and the button visibility in step with the shown
 * page. last and next move by one page from currentIndex. Start and stop events are reported to
 * the New Relic state monitor.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvara.velvara.view.ViewPagerDots;
import com.velvara.velvara2.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@Instrumented
@EActivity(R.layout.slideshow)
public class SlideShowActivity extends Activity implements ViewPager.OnPageChangeListener {

    @ViewById
    Button done;

    @ViewById
    ViewPager viewPager;

    @ViewById
    ViewPagerDots dotsViewGroup;

    @ViewById
    ImageButton last;

    @ViewById
    ImageButton next;

    int blackColor;
    /**
     * The index of the selected page, updated only by onPageSelected; it starts at 0, the pager's
     * first page.
     */
    int currentIndex;

    protected void init() {
        initViews();
        setGuided();
    }

    private void initViews() {
        viewPager.setAdapter(new SliderPagerAdapter());

        // One dot per tutorial image.
        dotsViewGroup.setDotsCount(tutorialImageList.length);
        ImageView dotsImageViews[] = dotsViewGroup.getDotImageViews();
        if (dotsImageViews != null) {
            for (ImageView dotsImageView : dotsImageViews) {
                dotsImageView.setColorFilter(blackColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        viewPager.setOnPageChangeListener(this);
    }

    @Click
    void last() {
        // On the first page the back arrow does nothing; otherwise it moves one page back.
        if (currentIndex != 0) {
            viewPager.setCurrentItem(currentIndex - 1);
        }
    }

    @Click
    void next() {
        // With pages 0 to 3, next does nothing on page 3, where it is also hidden.
        if (currentIndex != tutorialImageList.length - 1) {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    @Click
    void done() {
        startLoginFacade();
    }

    /**
     * finish removes the tutorial, so Back from the login screen does not return to it.
     */
    private void startLoginFacade() {
        LoginFacadeActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onBackPressed() {
        startLoginFacade();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        dotsViewGroup.setPage(position);
        // Page 0 hides the back arrow with GONE. The last page swaps next, made INVISIBLE so it
        // keeps its space, for done.
        if (position == 0) {
            last.setVisibility(View.GONE);
        } else {
            last.setVisibility(View.VISIBLE);
        }
        if (position == tutorialImageList.length - 1) {
            next.setVisibility(View.INVISIBLE);
            done.setVisibility(View.VISIBLE);
        } else {
            done.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Remember that the tutorial has been shown.
    private void setGuided() {
        // Writes isFirstIn=false into the first_pref file; apply saves it asynchronously.
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.apply();
    }

    public final int[] tutorialImageList = new int[]{
            R.drawable.tutorial_01,
            R.drawable.tutorial_02,
            R.drawable.tutorial_03,
            R.drawable.tutorial_04,
    };

    @Override
    protected void onStart() {
        super.onStart();
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.newrelic.agent.android.background.ApplicationStateMonitor.getInstance().activityStopped();
    }

    public class SliderPagerAdapter extends PagerAdapter {
        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public SliderPagerAdapter() {
        }

        @Override
        public int getCount() {
            return tutorialImageList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container. destroyItem removes it, and
            // isViewFromObject matches because the view itself serves as the page key.
            View view = getLayoutInflater().inflate(R.layout.slideshow_pager, null);
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                // The decoder treats 0 as 1; setting 1 explicitly gives the doubling below a
                // starting value.
                if (decodingOptions.inSampleSize == 0) {
                    decodingOptions.inSampleSize = 1;
                }
                setImage(imageView, tutorialImageList[position]);
            }
            container.addView(view);
            return view;
        }

        public void setImage(ImageView imageView, int resId) {
            try {
                //recycle Image.
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(BitmapFactoryInstrumentation.decodeResource(getResources(), resId, decodingOptions));
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the sample size doubles and decoding retries, so each retry
                // decodes a quarter as many pixels: sizes 1, 2, 4 and so on. The shared options
                // keep the larger size for later pages.
                decodingOptions.inSampleSize <<= 1;
                setImage(imageView, resId);
            }
        }
    }
}
