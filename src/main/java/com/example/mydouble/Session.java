/*
 * Gives every caller one per-install token, made on first use and read back from private
 * preferences afterwards.
 */
package com.example.mydouble;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This install's identity towards the server, which keeps each user's photos apart. Nothing logs in:
 * the first call makes a random token and keeps it in the app's preferences, and every later call
 * returns that same token.
 */
public final class Session {

    private static final String PREFS = "session";
    private static final String KEY_TOKEN = "token";

    private Session() {
    }

    /** Synchronized, so two first calls on different threads make one token. */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the token
            // at once, so a later call in this process gets the same token even before the write
            // lands.
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
