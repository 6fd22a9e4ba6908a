// Stands in for the Facebook Graph API's me-request: answers the signed-in account's fields (only
// those asked in "fields", if given) on the main thread, without any network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                if (token != null) {
                    String fields = parameters.getString("fields");
                    Map<String, String> answer = new HashMap<>(token.me);
                    if (fields != null) answer.keySet().retainAll(Arrays.asList(fields.split(",")));
                    object = new JSONObject(answer);
                }
                // With no token the object is null and the empty GraphResponse reports nothing,
                // whereas the SDK's response would describe the failure.
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
