/*
 * Its constructor accepts a type, addresses, a flag, a request code and a page id, and stores none
 * of them.
 */
package com.weltetia.global.plugin.address;

import java.util.ArrayList;

public class AddressSwitchParam {

    /** None of these matter to this dialog, which lists the user's addresses from the server. */
    public AddressSwitchParam(int type, ArrayList<Object> addresses, boolean flag, int requestCode, String pageId) {
    }
}
