/*
 * Fills a grid with the maker's apps: each cell shows the app's name and its image from the
 * server, and a tap opens the app's link. The adapter keeps the list it was given, so the grid
 * shows whatever that list holds when it binds. Item ids are just positions.
 */
package iscon.dev.shayriandsms.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.global.Globals;

import java.util.ArrayList;

/** Grid of the maker's apps: image and name; a tap opens the app's link. */
public class SplashAppListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppList> appLists;

    public SplashAppListAdapter(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public AppList getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled: a new one is inflated only when the grid offers no old one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        }
        final AppList appList = getItem(position);
        ImageView ivAppImage = convertView.findViewById(R.id.ivAppImage);
        ((TextView) convertView.findViewById(R.id.txtAppName)).setText(appList.getAppName());
        // An empty or null image name skips the load.
        if (!TextUtils.isEmpty(appList.getAppImage())) {
            // The image URL is the server base, then images/, then the name; a base ending in /dj/
            // and the name a.png give .../dj/images/a.png. The placeholder shows while loading and
            // on failure.
            Picasso.with(context).load(Globals.serverUrl + "images/" + appList.getAppImage())
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(ivAppImage);
        }
        // The listener is set again on every bind, so a recycled cell opens the app it now shows,
        // captured as the final appList.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the app's URL lets the system pick the browser or store app
                // that handles it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.getAppUrl())));
            }
        });
        return convertView;
    }
}
