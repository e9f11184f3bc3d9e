// Stand-in for the sign-in service, which is not rebuilt here: the signed-in state is the system
// property cart.signedIn ("true" unless set otherwise); signing in sets it to "true".
package com.weltetia.common.login;

public class LoginUserBase {

    private static final String SIGNED_IN_PROPERTY = "cart.signedIn";

    public static boolean hasLogin() {
        return Boolean.parseBoolean(System.getProperty(SIGNED_IN_PROPERTY, "true"));
    }

    public static void signIn() {
        System.setProperty(SIGNED_IN_PROPERTY, "true");
    }
}
