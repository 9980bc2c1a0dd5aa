/*
 * Adapts an ArrayAdapter so that each row is a cell view that is both a ViewGroup and an ItemCell.
 * getView reuses the recycled view when one is given, or else inflates the configured layout
 * resource. It hands the base activity to the cell if the cell is a StampCollectionCell, then
 * passes the row position and then the item. The constructors mirror ArrayAdapter's and each
 * records the layout resource id for inflation; only one of them stores an activity.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.view.StampCollectionCell;

import java.util.List;

/**
 * CellType must be both a ViewGroup and an ItemCell of the same item type, which lets getView
 * treat the inflated view as either one.
 */
public class ItemCellArrayAdapter<ItemType, CellType extends ViewGroup & ItemCellArrayAdapter.ItemCell<ItemType>> extends ArrayAdapter<ItemType> {

    private int resource;
    private BaseActivity activity;

    /**
     * This is the only constructor that stores an activity; with the others, StampCollectionCell
     * cells are given null.
     */
    public ItemCellArrayAdapter(Context context, int resource, BaseActivity activity) {
        super(context, resource);

        this.resource = resource;
        this.activity = activity;
    }

    public ItemCellArrayAdapter(Context context, int resource) {
        super(context, resource);

        this.resource = resource;
    }

    public ItemCellArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);

        this.resource = resource;
    }

    public ItemCellArrayAdapter(Context context, int resource, ItemType[] objects) {
        super(context, resource, objects);

        this.resource = resource;
    }

    public ItemCellArrayAdapter(Context context, int resource, int textViewResourceId, ItemType[] objects) {
        super(context, resource, textViewResourceId, objects);

        this.resource = resource;
    }

    public ItemCellArrayAdapter(Context context, int resource, List<ItemType> objects) {
        super(context, resource, objects);

        this.resource = resource;
    }

    public ItemCellArrayAdapter(Context context, int resource, int textViewResourceId, List<ItemType> objects) {
        super(context, resource, textViewResourceId, objects);

        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewGroup cellView;

        if (convertView != null) {

            // Unchecked cast: a recycled view is taken to come from this adapter's own layout, so
            // it is already a cell.
            cellView = (CellType) convertView;

        } else {

            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // The layout root must implement ItemCell, or the cast to ItemCell below throws
            // ClassCastException.
            cellView = (CellType) inflater.inflate(resource, null);
        }

        if(cellView instanceof StampCollectionCell)
            ((StampCollectionCell)cellView).setBaseActivity(activity);

        ItemCell<ItemType> cell = (ItemCell<ItemType>) cellView;

        // The position is set before the item, so a cell can use its position while handling
        // setItem.
        cell.setPosition(position);
        cell.setItem(getItem(position));

        return cellView;
    }

    /**
     * Contract each cell view implements: it receives its row position and item, and returns the
     * item it currently shows.
     */
    public interface ItemCell<T> {
        void setPosition(int position);
        void setItem(T t);
        T getItem();
    }
}
