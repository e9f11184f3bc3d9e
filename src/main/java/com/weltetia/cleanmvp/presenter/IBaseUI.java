package com.weltetia.cleanmvp.presenter;

/**
 * The view side that a presenter drives.
 */
public interface IBaseUI {

    void showProgress();

    void hideProgress();

    // Only some views show errors or plain messages; the others ignore them.
    default void showError() {
    }

    default void showMessage(String message) {
    }
}
