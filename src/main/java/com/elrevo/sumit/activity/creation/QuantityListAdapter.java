/*
 * Renders quantity choices as text rows, each with a check image shown only on the row whose text
 * equals the selected quantity, ignoring case. Each getView call inflates a fresh list_quantity
 * row and fills it from the array passed in.
 */
package com.elrevo.sumit.activity.creation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elrevo.sumit.R;
import com.elrevo.sumit.view.BoldTextView;

public class QuantityListAdapter extends ArrayAdapter<String> {
    private String [] items;
    /**
     * Compared with every row's text; for quantity 2, only a row reading "2" gets the check.
     */
    private final String selectedQuantity;
    private Activity activity;

    public QuantityListAdapter(Activity context, int resource, String[] objects, String selectedQuantity) {
        super(context, resource, objects);
        items = objects;
        this.selectedQuantity = selectedQuantity;
        this.activity = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items[position];
        View row = activity.getLayoutInflater().inflate(R.layout.list_quantity, parent, false);
        ImageView selectImageView = (ImageView) row.findViewById(R.id.selectImageView);
        BoldTextView itemTextView = (BoldTextView) row.findViewById(R.id.textView);
        itemTextView.setText(item);

        if (selectedQuantity.equalsIgnoreCase(item)) {
            selectImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so row text lines up whether or not the row is
            // checked.
            selectImageView.setVisibility(View.INVISIBLE);
        }
        return row;
    }
}
