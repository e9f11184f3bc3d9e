// Stand-in for the page survey (net satisfaction) of the larger app, which is not rebuilt here: a
// page's request group with the survey; pausing and resuming the page has nothing to do.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.BaseActivity;

public class HttpGroupWithNPS {

    public HttpGroupWithNPS(BaseActivity activity, HttpGroup httpGroup, String pageName, String pageParam, boolean survey) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
