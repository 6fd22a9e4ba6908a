// Stands in for Parse's Facebook sign-in: with a Facebook account signed in (AccessToken.setAccount),
// logs in to the Parse backend with its "facebook" auth data, creating the user the first time;
// without one, answers that no account signed in (null user, null error).
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import bolts.Continuation;
import bolts.Task;

public class ParseFacebookUtils {
    public static void initialize(Context context) {
    }

    public static void logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions, final LogInCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Task<ParseUser> login;
        if (token == null) {
            login = Task.forResult(null);
        } else {
            Map<String, String> authData = new HashMap<>();
            authData.put("id", token.getUserId());
            authData.put("access_token", token.getToken());
            login = ParseUser.logInWithInBackground("facebook", authData);
        }
        login.continueWith(new Continuation<ParseUser, Void>() {
            @Override
            public Void then(Task<ParseUser> task) {
                Exception e = task.getError();
                callback.done(task.getResult(), e == null || e instanceof ParseException ? (ParseException) e : new ParseException(e));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The stand-in opens no Facebook screen, so no activity result is its own. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
