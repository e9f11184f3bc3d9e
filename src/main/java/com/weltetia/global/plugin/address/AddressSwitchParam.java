package com.weltetia.global.plugin.address;

import java.util.ArrayList;

public class AddressSwitchParam {

    final ArrayList<String> addresses;

    /** Only the addresses matter to this dialog; the type, flag, request code and page id do not. */
    public AddressSwitchParam(int type, ArrayList<String> addresses, boolean flag, int requestCode, String pageId) {
        this.addresses = addresses;
    }
}
