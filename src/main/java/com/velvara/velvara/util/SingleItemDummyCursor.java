package com.velvara.velvara.util;

import android.database.MatrixCursor;
import android.provider.BaseColumns;

/**
 * A cursor of exactly one placeholder row, merged in front of real rows so that a CursorAdapter
 * gets an extra first cell (such as a camera button). Its only column is _id, which
 * CursorAdapter requires; the id is -1 so it never equals a real row id.
 */
public class SingleItemDummyCursor extends MatrixCursor {

    public SingleItemDummyCursor() {
        super(new String[]{BaseColumns._ID}, 1);
        addRow(new Object[]{-1L});
    }
}
