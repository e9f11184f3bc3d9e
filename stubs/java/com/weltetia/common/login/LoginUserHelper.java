// Stand-in for the sign-in service, which is not rebuilt here: runs a task that needs a signed-in
// user, signing the user in first when needed (no sign-in screen).
package com.weltetia.common.login;

import android.app.Activity;
import android.util.Log;

public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable runnable) {
        if (!LoginUserBase.hasLogin()) {
            Log.d("LoginUserHelper", "sign-in stand-in: signing in before the task");
            LoginUserBase.signIn();
        }
        runnable.run();
    }
}
