/*
 * Full-width feed header that shows ads in a ViewPager and moves to the next page on a timer. The
 * model owns one slider adapter, which starts empty and is filled through add. It passes that same
 * adapter to every holder it creates, so the holder's timer sees the current ad count. bind sizes
 * the pager, attaches the adapter, restores the saved page and starts the timer. unbind records
 * the page and stops the timer.
 */
package com.velvara.velvara.view.epoxy;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.AdSliderAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.util.Views;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeaderModel extends EpoxyModelWithHolder<HeaderModel.AdsHolder> {
    private AdSliderAdapter adapter;
    /**
     * Page that bind restores; it changes only in unbind and starts at 0.
     */
    private int currentPosition = 0;

    public HeaderModel() {
        ArrayList<Ad> ads = new ArrayList<>();

        LayoutInflater li = LayoutInflater.from(VelvaraApplication.getInstance());
        adapter = new AdSliderAdapter(ads, li);
    }

    @Override
    public void bind(final AdsHolder holder) {
        // The pager is two pixels wider than the screen, and its height keeps a width-to-height
        // ratio of 2.295. For example, a width of 1082 gives a height of (int)(1082 / 2.295) =
        // 471.
        int screenWidth = Views.getScreenWidth() + 2;
        double ratio = 2.295;
        holder.slider.getLayoutParams().width = screenWidth;
        holder.slider.getLayoutParams().height = (int) (screenWidth / ratio);
        holder.slider.setAdapter(adapter);
        holder.slider.setCurrentItem(currentPosition, false);
        // bindView has already started a timer, but restarting it here is harmless because
        // setFlipping cancels any running timer first.
        holder.setFlipping();
    }

    @Override
    public void unbind(final AdsHolder holder) {
        super.unbind(holder);
        // The page is read before the timer stops, so the page shown now is the one the next bind
        // restores.
        currentPosition = holder.slider.getCurrentItem();
        holder.stopFlipping();
    }

    public void add(List<Ad> ads) {
        if (adapter != null) {
            adapter.add(ads);
        }
    }

    @Override
    protected AdsHolder createNewHolder() {
        return new AdsHolder(adapter);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.feed_header;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    static class AdsHolder extends BaseEpoxyHolder {
        private final AdSliderAdapter adapter;
        private Timer timer;

        @BindView(R.id.slider)
        ViewPager slider;

        AdsHolder(AdSliderAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected void bindView(View itemView) {
            super.bindView(itemView);
            setFlipping();
        }

        private void setFlipping() {
            if (adapter == null) {
                return;
            }

            final Handler h = new Handler();
            final AdsHolder holder = this;

            // Moves forward one page and wraps to the first: with 3 ads, page 2 goes to 0. With no
            // ads, nothing moves.
            final Runnable update = () -> {
                int count = holder.adapter.getCount();
                if (count > 0) {
                    int currentPosition = holder.slider.getCurrentItem();
                    int newPosition = currentPosition + 1;
                    if (newPosition == count) {
                        newPosition = 0;
                    }
                    holder.slider.setCurrentItem(newPosition, true);
                }
            };

            stopFlipping();
            timer = new Timer();
            // The Timer runs on its own thread, so each tick only posts the page change to the
            // Handler, which belongs to the thread that called setFlipping. The first tick comes
            // after 9 s, then one every 9 s.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    h.post(update);
                }
            }, 9000, 9000);
        }

        private void stopFlipping() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
