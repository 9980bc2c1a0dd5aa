package com.velvara.velvara.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.ExploreTileAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * "Feed" tab of Explore: the featured ads slider on top and the ad tiles below it, two per row.
 */
@EFragment(R.layout.explore_tile_fragment)
public class ExploreTileFragment extends BaseFragment {

    private static final int SPAN_COUNT = 2;

    @ViewById
    RecyclerView mRecyclerView;

    /**
     * The adapter starts both ad requests when it is built, so each new view loads them again.
     */
    @AfterViews
    void initialize() {
        ExploreTileAdapter tileAdapter = new ExploreTileAdapter();
        tileAdapter.setSpanCount(SPAN_COUNT);
        // The header model asks for every span, so the slider takes a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(tileAdapter.getSpanSizeLookup());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(tileAdapter);
    }
}
