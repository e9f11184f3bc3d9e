package com.weltetia.cleanmvp.engine;

/**
 * Root of the screens' state holders.
 */
public class BaseState {
}
