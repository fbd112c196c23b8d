// Stand-in for GCM's InstanceID token call (play-services-gcm is not served here): hands out a new
// random token on each call.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    /**
     * Ignores both arguments and returns a new random UUID on every call, unlike GCM, which
     * returns a server-issued token.
     */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        return UUID.randomUUID().toString();
    }
}
