/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: a "me" request answers on the main looper with the token's profile fields, limited to
 * those named in the "fields" parameter when it is set.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        String fields = parameters == null ? null : parameters.getString("fields");
        List<String> wanted = fields == null ? null : Arrays.asList(fields.split("\\s*,\\s*"));
        Map<String, String> reply = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : accessToken.profile.entrySet()) {
            if (wanted == null || wanted.contains(field.getKey())) {
                reply.put(field.getKey(), field.getValue());
            }
        }
        final JSONObject object = new JSONObject(reply);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
