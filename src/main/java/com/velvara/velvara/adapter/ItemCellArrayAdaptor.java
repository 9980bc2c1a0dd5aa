/*
 * Binds each item of this ArrayAdapter to a cell view that is both a ViewGroup and an ItemCell.
 * New cells are inflated from the given layout resource, recycled ones are reused, and the cell
 * receives its item through setItem.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class ItemCellArrayAdaptor<
		ItemType,
		CellType extends ViewGroup & ItemCellArrayAdaptor.ItemCell<ItemType>
> extends ArrayAdapter<ItemType> {
	private int resource;
	public ItemCellArrayAdaptor(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellType celltype;
		if (convertView != null)
			celltype = (CellType) convertView;
		else
			celltype = (CellType) LayoutInflater.from(getContext()).inflate(this.resource, null);
		celltype.setItem(getItem(position));
		return celltype;
	}

	public interface ItemCell<T> {
		void setItem(T item);
	}
}
