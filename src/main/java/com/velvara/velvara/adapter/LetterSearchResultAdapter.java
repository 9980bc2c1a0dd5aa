/*
 * Shows letter search results in a list, reusing recycled cells or inflating search_letter_cell
 * for new ones. Each cell gets an icon chosen by the letter's type, the author and the creation
 * time. It also gets a short quoted excerpt of the content.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvara.velvara.model.SearchLetter;
import com.velvara.velvara2.R;

public class LetterSearchResultAdapter extends ArrayAdapter<SearchLetter> {

    private Context context;

    public LetterSearchResultAdapter(Context context) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchLetter searchLetter = getItem(i);

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.search_letter_cell, null);
        }
        assert view != null;
        ImageView avatarIcon = (ImageView) view.findViewById(R.id.avatarIcon);
        TextView nameField = (TextView) view.findViewById(R.id.nameField);
        TextView timeField = (TextView) view.findViewById(R.id.timeField);
        TextView contentField = (TextView) view.findViewById(R.id.contentField);


        // Only the type "open" selects the open-letter icon; any other type gets the regular one.
        if (searchLetter.getType().equals("open"))
            avatarIcon.setImageResource(R.drawable.search_letter_open);
        else
            avatarIcon.setImageResource(R.drawable.search_letter_regular);

        nameField.setText(String.format("By %s", searchLetter.getAuthor()));
        timeField.setText(searchLetter.getCreatedAt());

        // Newlines become spaces, and content longer than 28 characters is cut to its first 28
        // plus "...". The text is always wrapped in quotes. For example, 40 characters of content
        // show as the first 28 followed by the ellipsis.
        if (searchLetter.getContent().length() > 28)
            contentField.setText("\"" + searchLetter.getContent().replaceAll("\n", " ").substring(0, 28) + "...\"");
        else
            contentField.setText("\"" + searchLetter.getContent().replaceAll("\n", " ") + "\"");

        return view;
    }
}
