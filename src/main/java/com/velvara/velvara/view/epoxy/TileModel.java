/*
 * Feed tile that shows one ad's image and opens the ad's link when tapped. bind loads the ad image
 * into the holder's drawee view. It then sets a click listener that builds a view intent from the
 * ad's URL and starts it from the tile's own context.
 */
package com.velvara.velvara.view.epoxy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Ad;

public class TileModel extends EpoxyModelWithHolder<TileModel.TileHolder> {
    private final Ad ad;

    public TileModel(Ad ad) {
        this.ad = ad;
    }

    @Override
    public void bind(final TileHolder holder) {
        CustomImageLoader.displayImage(ad.adImageUrl(), holder.tile, true);

        final TileModel model = this;
        holder.tile.setOnClickListener(view -> {
            String adUrl = "production".equalsIgnoreCase("staging") ? model.ad.getUrl().replace("velvara", "lettrsstaging") : model.ad.getUrl();
            // ACTION_VIEW gives the parsed URL to whichever activity handles it, together with the
            // new-task flag and the boolean extra.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.velvara.INTERNAL_VIEW", true);

            holder.tile.getContext().startActivity(intent);
        });
    }

    @Override
    protected TileHolder createNewHolder() {
        return new TileHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.feed_tile;
    }

    static class TileHolder extends BaseEpoxyHolder {
        @BindView(R.id.imageView)
        SimpleDraweeView tile;
    }
}
