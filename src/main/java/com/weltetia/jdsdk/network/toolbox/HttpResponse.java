/*
 * HTTP status plus parsed body; the code is -1 and the object empty when no status arrived.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {

    final int code;
    final JDJSONObject json;

    HttpResponse(int code, JDJSONObject json) {
        this.code = code;
        this.json = json;
    }

    public JDJSONObject getFastJsonObject() {
        return json;
    }
}
