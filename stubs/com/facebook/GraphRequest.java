package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API "me" request: answers the id of the token's account and the
 * requested fields of the local stand-in profile.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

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

    /**
     * Calls the callback synchronously, before returning, with a fixed profile and an empty
     * response, unlike the SDK, which sends a network request and calls back later.
     */
    public void executeAsync() {
        JSONObject me = null;
        if (null != accessToken && accessToken == AccessToken.getCurrentAccessToken()) {
            try {
                JSONObject profile = new JSONObject()
                        .put("gender", "female")
                        .put("age_range", new JSONObject().put("min", 21))
                        .put("birthday", "01/01/2000");
                me = new JSONObject().put("id", accessToken.getUserId());
                for (String field : parameters.getString("fields", "").split(",")) {
                    if (profile.has(field.trim()))
                        me.put(field.trim(), profile.get(field.trim()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        callback.onCompleted(me, new GraphResponse());
    }
}
