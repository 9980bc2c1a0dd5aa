/*
 * Binds SearchWriter results to search_writter_cell rows. Each row loads the avatar, shows the
 * pen-pal marker only for writers already in the address book, and fills in the name and PO box
 * text. Inflated rows are reused when passed back, and their child views are looked up by id on
 * every call.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara2.R;

public class WriterSearchResultAdapter extends ArrayAdapter<SearchWriter> {

    private Context context;

    public WriterSearchResultAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchWriter searchWriter = getItem(position);

        if (view == null) {
            //noinspection ConstantConditions
            view = LayoutInflater.from(context).inflate(R.layout.search_writter_cell, null);
        }

        assert view != null;
        ImageView avatarIcon = (ImageView) view.findViewById(R.id.avatarIcon);
        ImageView ispenpal = (ImageView) view.findViewById(R.id.ispenpal);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView poBox = (TextView) view.findViewById(R.id.poBox);

        ImageLoader.getInstance().displayImage(searchWriter.getAvatarUri(), avatarIcon);
        // Both branches set visibility, so a recycled row never keeps an earlier writer's marker.
        if (searchWriter.isInAddressBook()) {
            ispenpal.setVisibility(View.VISIBLE);
        } else {
            ispenpal.setVisibility(View.GONE);
        }
        name.setText(searchWriter.getName());
        poBox.setText(searchWriter.getPoBoxNumberText());
        return view;

    }


}
