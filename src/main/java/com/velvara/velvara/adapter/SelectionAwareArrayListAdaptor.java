package com.velvara.velvara.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.crashlytics.android.Crashlytics;
import com.jess.ui.TwoWayAbsListView;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.view.ThemeCell;

/**
 * Array adapter that keeps track of the selected cell.
 *
 * @param <T>
 */
public class SelectionAwareArrayListAdaptor<T> extends ArrayAdapter<T> {
    /**
     * Tag used when listener failures are logged to Crashlytics and Logger.
     */
    private static final String TAG = "SelectionAwareArrayListAdaptor";

    public static final int POSITION_NONE = -1;

    public interface OnThemeCellSelectedListener<T> {
        void onThemeCellSelected(T selectedItem, ThemeCell viewSelected);
    }

    /**
     * Index of the selected item, or POSITION_NONE when nothing is selected.
     */
    protected int selectedPosition = POSITION_NONE;

    protected LayoutInflater inflater;
    protected ThemeCell selectedCellView;
    protected TwoWayAbsListView twoWayAbsListView;

    public TwoWayAbsListView getTwoWayAbsListView() {
        return twoWayAbsListView;
    }

    public void setTwoWayAbsListView(TwoWayAbsListView twoWayAbsListView) {
        this.twoWayAbsListView = twoWayAbsListView;
    }

    private OnThemeCellSelectedListener onThemeCellSelectedListener;

    /**
     * A click on a new cell first unselects the old cell, then records the new position and cell,
     * marks the cell selected, and calls the listener. Because the state is updated first,
     * getSelectedItem inside the listener already returns the new item. Exceptions from the
     * listener are logged and swallowed.
     */
    protected View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThemeCell cell = (ThemeCell) v;
            // Tapping the cell that is already selected does nothing, except at position 0, where
            // the listener fires again. For example, with 3 selected, tapping 3 is ignored; with 0
            // selected, tapping 0 reports item 0.
            if (selectedPosition != POSITION_NONE && cell.getPosition() == selectedPosition) {
                if (cell.getPosition() == 0 && onThemeCellSelectedListener != null) {
                    try {
                        onThemeCellSelectedListener.onThemeCellSelected(getItem(selectedPosition), cell);
                    } catch (Exception e) {
                        Crashlytics.log(Log.ERROR, TAG, e.getMessage());
                        Logger.log(Log.WARN, TAG, e.getMessage());
                    }
                }
                return;
            }
            ThemeCell selectedCell;
            if (twoWayAbsListView != null) {
                // When a list view is set, the old cell is fetched from it by the old position;
                // otherwise the remembered cell is used.
                selectedCell = (ThemeCell) twoWayAbsListView.getSelectedView(selectedPosition);

            } else {
                selectedCell = getSelectedCellView();
            }
            // Null when nothing was selected or the old cell is not available, in which case only
            // the new cell changes.
            if (selectedCell != null) {
                selectedCell.setSelected(false, true);
            }
            selectedPosition = cell.getPosition();
            selectedCellView = cell;
            cell.setSelected(true, true);
            if (onThemeCellSelectedListener != null) {
                try {
                    onThemeCellSelectedListener.onThemeCellSelected(getItem(selectedPosition), cell);
                } catch (Exception e) {
                    Crashlytics.log(Log.ERROR, TAG, e.getMessage());
                    Logger.log(Log.WARN, TAG, e.getMessage());
                }
            }
        }
    };

    public SelectionAwareArrayListAdaptor(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public OnThemeCellSelectedListener getOnThemeCellSelectedListener() {
        return onThemeCellSelectedListener;
    }

    public void setOnThemeCellSelectedListener(OnThemeCellSelectedListener onThemeCellSelectedListener) {
        this.onThemeCellSelectedListener = onThemeCellSelectedListener;
    }

    public ThemeCell getSelectedCellView() {
        // Cells are recycled, so the remembered cell counts only while it still shows the selected
        // position. A cell that held 2 and was rebound to 7 gives null.
        if (selectedCellView != null && selectedPosition == selectedCellView.getPosition()) {
            return selectedCellView;
        }
        return null;
    }

    public T getSelectedItem() {
        return selectedPosition != POSITION_NONE ? getItem(selectedPosition) : null;
    }

    public void setSelectedItem(T object) {
        // getPosition returns -1 for an item not in the adapter, which equals POSITION_NONE and
        // clears the selection.
        setSelectedPosition(getPosition(object));
    }

    /**
     * Changes the selection and redraws without calling the listener.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Subclasses call this from getView. It stamps the cell's position, sets its selected state,
     * and remembers it when it shows the selected position.
     */
    void setPositionAndProgressbar(int position, ThemeCell view) {
        view.setPosition(position);
        boolean selected = position == selectedPosition;
        view.setSelected(selected);
        if (selected) {
            selectedCellView = view;
        }
        view.progressBar.setVisibility(View.GONE);
    }
}
