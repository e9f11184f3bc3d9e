/*
 * Collects one request's host, function id, listener, toast flag and body params for
 * HttpGroup.add. The remaining setters accept loading-view and parser options and store nothing.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** A request: POST http://<host>/client.action?functionId=<id>, body its params as a JSON object; reply a JSON object. */
public class HttpSetting extends HttpGroup.HttpSettingParams {

    /**
     * Left null, it makes HttpGroup report an error instead of sending anything.
     */
    String host;
    /**
     * Appended as is to the query string.
     */
    String functionId;
    HttpGroup.OnEndListener listener;
    boolean notifyUser;

    public void setHost(String host) {
        this.host = host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setListener(HttpGroup.OnEndListener listener) {
        this.listener = listener;
    }

    // Shows the error's text as a toast besides handing it to the listener.
    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setJsonParams(JSONObject params) {
        // Round-trips through text to turn an org.json object into a fastjson one, replacing any
        // params put earlier, so call it before putJsonParam.
        this.params = JSON.parseObject(params.toString());
    }

    public void putJsonParam(String key, Object value) {
        params.put(key, value);
    }

    // Loading-view and parser options of the app's network SDK: this client shows no loading view
    // and always reads the reply with fastjson.
    public void setEffect(int effect) {
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
    }

    public void setProgressBarRootLayout(ViewGroup rootLayout) {
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }
}
