// Stand-in for the sign-in service, which is not rebuilt here: the callback of a sign-in.
package com.weltetia.common.login;

public interface ILogin {

    // token: what the caller gave the sign-in, handed back.
    void onSuccess(String token);
}
