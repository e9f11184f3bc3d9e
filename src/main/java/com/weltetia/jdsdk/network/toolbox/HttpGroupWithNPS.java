package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.BaseActivity;

/**
 * A page's request group with the net-satisfaction survey of the larger app. The survey is not
 * part of this program, so pausing and resuming the page has nothing to do here.
 */
public class HttpGroupWithNPS {

    public HttpGroupWithNPS(BaseActivity activity, HttpGroup httpGroup, String pageName, String pageParam, boolean survey) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
