/*
 * Reuses the splash grid adapter unchanged, so the exit screen's grid shows and opens apps exactly
 * as the splash grid does.
 */
package iscon.dev.shayriandsms.Adapter;

import android.content.Context;

import iscon.dev.shayriandsms.Model.AppList;

import java.util.ArrayList;

/** The exit screen's grid, the same as the splash screen's. */
public class ExitAppListAdapter extends SplashAppListAdapter {

    public ExitAppListAdapter(Context context, ArrayList<AppList> appLists) {
        super(context, appLists);
    }
}
