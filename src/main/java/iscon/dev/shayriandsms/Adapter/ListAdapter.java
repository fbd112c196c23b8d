/*
 * Shows category names in rows of the shared list_row layout.
 */
package iscon.dev.shayriandsms.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import iscon.dev.shayriandsms.Model.QuotesData;
import iscon.dev.shayriandsms.R;

import java.util.ArrayList;

/** Category names, one row each. */
public class ListAdapter extends ArrayAdapter<QuotesData> {

    public ListAdapter(Context context, ArrayList<QuotesData> quotesData) {
        super(context, R.layout.list_row, quotesData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or recycles the row and fills it from toString(); the cast needs
        // list_row to be a bare TextView, and setText then puts the category name in its place.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        return row;
    }
}
