// Stand-in for the Firebase/Facebook/URL tracking services, which are not rebuilt here: logs each
// event it is given.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

public class TrackUtil {

    private static final String TAG = "TrackUtil";

    public static void firebaseScreenNameTrack(Context context, String screenName) {
        Log.d(TAG, "firebase screen " + screenName);
    }

    public static void firebaseUTMTracking(Context context, Intent intent, String screenName) {
        Log.d(TAG, "firebase utm " + screenName + " " + (intent == null ? null : intent.getData()));
    }

    public static void firebaseAddToCartTrack(Context context, ArrayList<FirebaseParam> params) {
        Log.d(TAG, "firebase add_to_cart " + params);
    }

    public static void firebaseRemoveFromCartTrack(Context context, ArrayList<FirebaseParam> params) {
        Log.d(TAG, "firebase remove_from_cart " + params);
    }

    public static void firebaseBeginCheckoutTrack(Context context, ArrayList<FirebaseParam> params, FirebaseParam checkout) {
        Log.d(TAG, "firebase begin_checkout " + params + " " + checkout);
    }

    public static void facebokTrack(Context context, String eventName, Bundle params) {
        Log.d(TAG, "facebook " + eventName + " " + params);
    }

    public static void urlTrack(Object url) {
        Log.d(TAG, "url " + url);
    }

    // The stand-in has no tracking context.
    public static JDJSONObject getTtContext() {
        return null;
    }

    public static class FirebaseParam {

        private final Bundle values;

        FirebaseParam(Bundle values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return values.toString();
        }

        // build() takes a copy, so one builder can serve several items.
        public static class Builder {

            private final Bundle values = new Bundle();

            public Builder setItemId(String itemId) {
                values.putString("item_id", itemId);
                return this;
            }

            public Builder setItemName(String itemName) {
                values.putString("item_name", itemName);
                return this;
            }

            public Builder setQuantity(int quantity) {
                values.putInt("quantity", quantity);
                return this;
            }

            public Builder setPrice(double price) {
                values.putDouble("price", price);
                return this;
            }

            public Builder setCurrency(String currency) {
                values.putString("currency", currency);
                return this;
            }

            public Builder setCheckoutStep(long step) {
                values.putLong("checkout_step", step);
                return this;
            }

            public Builder setCheckoutOption(String option) {
                values.putString("checkout_option", option);
                return this;
            }

            public FirebaseParam build() {
                return new FirebaseParam(new Bundle(values));
            }
        }
    }
}
