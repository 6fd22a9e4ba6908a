// Stands in for the Facebook Graph API's response; the answer itself is the callback's JSONObject.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
