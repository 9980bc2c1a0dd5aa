/*
 * Builds an Epoxy list for an explore screen: one header model is added first, then two
 * callback-based requests through the application's REST client fill the list. Ads fetched with
 * the featured key go to the header model. Ads fetched with the tiles key are wrapped one by one
 * in TileModel instances and appended after the header. Both requests start in the constructor and
 * finish independently, so tiles may appear before or after the header gets its ads.
 */
package com.velvara.velvara.adapter;

import com.airbnb.epoxy.EpoxyAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.util.Closeables;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.view.epoxy.HeaderModel;
import com.velvara.velvara.view.epoxy.TileModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class ExploreTileAdapter extends EpoxyAdapter {

    final private HeaderModel headerModel = new HeaderModel();

    private static final String FEATURED = "featured";
    private static final String TILES = "tiles";
    private static final String LOCAL_FILE = "local_tiles.json";

    public ExploreTileAdapter() {
        // The header is added before any tile request starts, so it stays the first model and
        // later tile batches are appended below it.
        addModel(headerModel);
        loadAds();
        loadTiles();
    }

    private void addTiles(List<Ad> featuredAds) {
        // The list is presized to the ad count, and the whole batch goes in with one addModels
        // call, appended after any models already present.
        final List<TileModel> models = new ArrayList<TileModel>(featuredAds.size());
        for(Ad ad: featuredAds) {
            final TileModel model = new TileModel(ad);
            models.add(model);
        }
        addModels(models);
    }

    private void loadAds() {
        VelvaraApplication.getInstance().getRestClient().getAds(FEATURED,
            new RetrofitCallback<List<Ad>>() {
                @Override
                public void success(List<Ad> featuredAds, Response response) {
                    headerModel.add(featuredAds);
                }
            }
        );
    }

    private void loadTiles() {
        VelvaraApplication.getInstance().getRestClient().getAds(TILES,
                new RetrofitCallback<List<Ad>>() {
                    @Override
                    public void success(List<Ad> tiles, Response response) {
                        // Null or empty responses are ignored, so an empty tile fetch leaves the
                        // list with only the header.
                        if(tiles != null && !tiles.isEmpty()) {
                            addTiles(tiles);
                        }
                    }
                }
        );
    }

    // Loads tiles from the bundled asset file instead of the server
    private void loadLocalTiles() throws Exception {
        final InputStream inputStream = VelvaraApplication.getInstance().getAssets()
                .open(LOCAL_FILE);

        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader br = new BufferedReader(inputStreamReader);

        // The anonymous TypeToken subclass keeps the List<Ad> generic type that erasure would
        // otherwise lose, so Gson builds Ad objects rather than generic maps.
        final Type listType = new TypeToken<List<Ad>>() {
        }.getType();

        final List<Ad> tiles = new Gson().fromJson(br, listType);

        if(tiles != null && !tiles.isEmpty()) {
            addTiles(tiles);
        }

        Closeables.closeQuietly(inputStream);
    }
}
