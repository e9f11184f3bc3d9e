/*
 * Progress show and hide are the only view calls this interface gives every presenter.
 */
package com.weltetia.cleanmvp.presenter;

/**
 * The view side that a presenter drives.
 */
public interface IBaseUI {

    void showProgress();

    void hideProgress();
}
