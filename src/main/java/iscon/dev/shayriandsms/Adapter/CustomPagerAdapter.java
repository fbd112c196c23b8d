/*
 * Pages one category's entries for the reader, one text page per ThoughtsData. The ViewPager calls
 * instantiateItem and destroyItem as the user swipes, so only the pages near the current one exist
 * at a time.
 */
package iscon.dev.shayriandsms.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iscon.dev.shayriandsms.Model.ThoughtsData;
import iscon.dev.shayriandsms.R;

import java.util.ArrayList;

/** The reader's pages, one entry each. */
public class CustomPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<ThoughtsData> thoughtsList;

    public CustomPagerAdapter(Context context, ArrayList<ThoughtsData> thoughtsList) {
        this.context = context;
        this.thoughtsList = thoughtsList;
    }

    @Override
    public int getCount() {
        return thoughtsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity is enough to
        // match a view to its item.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ((TextView) page.findViewById(R.id.txtPage)).setText(thoughtsList.get(position).getThoughts());
        // The PagerAdapter contract leaves adding the page to the adapter, as inflate was told not
        // to attach it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView; object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }
}
