// Stands in for the Facebook SDK's access token: the Facebook account signed in on the device, none
// unless test code sets one with setAccount.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public class AccessToken {
    private static AccessToken current;
    final Map<String, String> me = new HashMap<>();

    private AccessToken() {
    }

    /** Test-only: signs this Facebook account in on the device; a null id signs it out. */
    public static void setAccount(String id, String firstName, String lastName, String email) {
        current = null;
        if (id == null) return;
        current = new AccessToken();
        current.me.put("id", id);
        current.me.put("first_name", firstName);
        current.me.put("last_name", lastName);
        current.me.put("email", email);
    }

    public static AccessToken getCurrentAccessToken() { return current; }

    public String getUserId() { return me.get("id"); }

    public String getToken() { return "token-" + getUserId(); }
}
