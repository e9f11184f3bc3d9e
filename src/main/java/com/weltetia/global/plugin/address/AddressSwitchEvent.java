package com.weltetia.global.plugin.address;

/** Tells that the global address has changed; the new one is AddressManagerProxy's. */
public class AddressSwitchEvent {
}
