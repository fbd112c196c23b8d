/*
 * Shows the entry texts of one category in rows of the shared list_row layout.
 */
package iscon.dev.shayriandsms.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import iscon.dev.shayriandsms.Model.ThoughtsData;
import iscon.dev.shayriandsms.R;

import java.util.ArrayList;

/** Entry texts of one category, one row each. */
public class SecondListAdapter extends ArrayAdapter<ThoughtsData> {

    public SecondListAdapter(Context context, ArrayList<ThoughtsData> thoughtsData) {
        super(context, R.layout.list_row, thoughtsData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or recycles the row and fills it from toString(); the cast needs
        // list_row to be a bare TextView, and setText then puts the entry text in its place.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getThoughts());
        return row;
    }
}
