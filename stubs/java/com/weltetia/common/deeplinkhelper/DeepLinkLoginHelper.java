// Stand-in for the sign-in screen, which is not rebuilt here: "starting" it marks the user signed
// in and calls the login callback at once.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.weltetia.common.login.ILogin;
import com.weltetia.common.login.LoginUserBase;

public class DeepLinkLoginHelper {

    public static void startLoginActivity(Context context, Bundle bundle) {
        startLoginActivity(context, bundle, null, null);
    }

    public static void startLoginActivity(Context context, Bundle bundle, ILogin callback, String token) {
        Log.d("DeepLinkLoginHelper", "sign-in stand-in: signed in, token " + token);
        LoginUserBase.signIn();
        if (callback != null) {
            callback.onSuccess(token);
        }
    }
}
