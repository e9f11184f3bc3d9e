/*
 * Callback contract for receiving an AddressSwitchEvent, which itself carries no data.
 */
package com.weltetia.global.plugin.address;

import org.jetbrains.annotations.NotNull;

public interface AddressSwitchEventListener {

    void onEvent(@NotNull AddressSwitchEvent event);
}
