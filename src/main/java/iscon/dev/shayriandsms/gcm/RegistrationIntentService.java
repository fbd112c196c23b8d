/*
 * Runs on the IntentService worker thread and asks InstanceID for a token scoped to the package
 * name under the GCM scope. It records only that a token arrived, as a true "token" preference;
 * the token itself is not kept.
 */
package iscon.dev.shayriandsms.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import iscon.dev.shayriandsms.global.Globals;

import java.io.IOException;

/** Registers the app for push messages and remembers, as the "token" preference, that it has. */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
            if (token != null) {
                Globals.setPrefBoolean(this, "token", true);
            }
        } catch (IOException e) {
            // On failure the preference is left as it was.
            e.printStackTrace();
        }
    }
}
