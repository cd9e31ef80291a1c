/*
 * Backs the rating ListView with a list of raw HashMaps, one map per row, keyed by
 * RatingActivity's column constants. getView inflates rating_row only when no view is offered for
 * reuse, then sets all three TextViews from the row's map, so a reused row keeps nothing from its
 * last position.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import static com.garbevan.tenmillions.RatingActivity.FIRST_COLUMN;
import static com.garbevan.tenmillions.RatingActivity.SECOND_COLUMN;
import static com.garbevan.tenmillions.RatingActivity.THIRD_COLUMN;

/**
 * One rating row per map: its FIRST_COLUMN, SECOND_COLUMN and THIRD_COLUMN values.
 */
public class ListViewAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HashMap> list;

    public ListViewAdapter(Activity activity, ArrayList<HashMap> list) {
        this.activity = activity;
        // The caller's list object itself is kept, so the row count and contents follow whatever
        // the caller later puts in it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.rating_row, parent, false);
        // A map value that is not a String fails the cast and the row is not built.
        HashMap map = list.get(position);
        ((TextView) convertView.findViewById(R.id.rating_first)).setText((String) map.get(FIRST_COLUMN));
        ((TextView) convertView.findViewById(R.id.rating_second)).setText((String) map.get(SECOND_COLUMN));
        ((TextView) convertView.findViewById(R.id.rating_third)).setText((String) map.get(THIRD_COLUMN));
        return convertView;
    }
}
