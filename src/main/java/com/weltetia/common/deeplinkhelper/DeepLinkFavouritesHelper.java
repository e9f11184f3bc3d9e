/*
 * Opens the favourites screen, passing a title and a tab number as its two extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkFavouritesHelper {

    public static void launchFavouritActivity(BaseActivity activity, String title, int tab) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("tab", tab);
        // The tab is passed as an int; which tab numbers are valid is for the favourites screen to
        // decide.
        DeepLinkCommonHelper.start(activity, "favourites", bundle);
    }
}
