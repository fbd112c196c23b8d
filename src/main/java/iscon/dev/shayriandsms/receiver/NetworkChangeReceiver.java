/*
 * On every broadcast it receives, calls setNetworkdetail on the screen that created it, if that
 * screen is a SplashActivity or an ExitActivity; any other context is ignored. The stored context
 * decides, not the one passed to onReceive, and the intent is not read.
 */
package iscon.dev.shayriandsms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import iscon.dev.shayriandsms.Activity.ExitActivity;
import iscon.dev.shayriandsms.Activity.SplashActivity;

/**
 * Made by the screen that registers it; on each connectivity broadcast it lets that screen
 * refresh its app list.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (context instanceof SplashActivity) {
            ((SplashActivity) context).setNetworkdetail();
        } else if (context instanceof ExitActivity) {
            ((ExitActivity) context).setNetworkdetail();
        }
    }
}
