/*
 * Gets the API key: KeyHolder's in-memory key when it is longer than one character, otherwise the
 * value stored under LocalKey after decoding; if neither exists, the key stays empty.
 */
package com.zalveren.freemusic.network;

import android.content.Context;
import android.util.Base64;

import com.zalveren.freemusic.util.PrefStore;

public class ApiKeyProvider {
    private static final String USER_KEY = "LocalKey";

    public static String getApiKey(Context context) {
        String key="";
        PrefStore store = PrefStore.getInstance(context);
        // A one-character or empty in-memory key falls through to the stored value.
        if (KeyHolder.key.length()>1)
            key=KeyHolder.key;
        else if (store.getString(USER_KEY)!=null)
            key=decodeKey(store.getString(USER_KEY));
        return key;
    }

    // the stored value is Base64-encoded twice
    public static String decodeKey(String string) {
      return new String(Base64.decode(new String(Base64.decode(string,0)),0));
    }
}
