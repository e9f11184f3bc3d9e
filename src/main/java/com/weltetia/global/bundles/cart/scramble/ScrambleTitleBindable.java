/*
 * Lets a holder prepare its item view through a single setTitle call.
 */
package com.weltetia.global.bundles.cart.scramble;

import com.weltetia.common.entity.cart.ScrambleInfo;

public interface ScrambleTitleBindable<T extends ScrambleInfo> {
    void setTitle(String name);
}
