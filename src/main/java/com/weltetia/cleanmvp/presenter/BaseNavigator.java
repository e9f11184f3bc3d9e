package com.weltetia.cleanmvp.presenter;

/**
 * Root of the screens' navigators, which a view creates next to its presenter.
 */
public class BaseNavigator {
}
