/*
 * Shows toasts for cart results. showResultToast maps a result code and optional error text to a
 * message. The error text wins when present; otherwise a fixed string resource is used, usually
 * chosen through showCodeToast. showToast shows centered toasts with a type byte and skips empty
 * text. Code 15 and the default case also use other ToastUtils calls.
 */
package com.weltetia.global.bundles.cart.core.presenter;

import android.text.TextUtils;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

public class CartToastNavigator extends BaseNavigator {
    private BaseActivity activity;

    public CartToastNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty text, including an empty resource string, shows nothing.
     */
    private void showToast(byte type, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToastInCenter(activity, type, msg, 0);
    }

    public void showCodeToast(final int msgWhat) {
        // Codes not listed show no toast.
        switch (msgWhat) {
            case 4:
                showToast((byte) 1, activity.getResources().getString(R.string.e));
                break;
            case 3:
                showToast((byte) 1, activity.getResources().getString(R.string.d));
                break;
            case 2:
                showToast((byte) 2, activity.getResources().getString(R.string.c));
                break;
            case 15:
                showToast((byte) 2, activity.getResources().getString(R.string.bz));
                break;
            case 16:
                showToast((byte) 1, activity.getResources().getString(R.string.bx));
                break;
            case 17:
                showToast((byte) 1, activity.getResources().getString(R.string.by));
                break;
            default:
                break;
        }
    }

    public void showResultToast(final int merge, final String error) {
        // Error text keeps each case's type byte. For example, code 0 with "x" shows "x" as type
        // 2, while code 0 with no error falls back to showCodeToast(2).
        switch (merge) {
            case 0:
                if (TextUtils.isEmpty(error)) {
                    showCodeToast(2);
                } else {
                    showToast((byte) 2, error);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(error)) {
                    showCodeToast(4);
                } else {
                    showToast((byte) 1, error);
                }
                break;
            // These codes share one fallback, showCodeToast(3).
            case 2:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                if (TextUtils.isEmpty(error)) {
                    showCodeToast(3);
                } else {
                    showToast((byte) 1, error);
                }
                break;
            case 15:
                if (TextUtils.isEmpty(error)) {
                    // without a message, fall back to a plain centered toast
                    String fallback = activity.getResources().getString(R.string.d);
                    if (!TextUtils.isEmpty(fallback)) {
                        ToastUtils.showToastInCenter(fallback);
                    }
                } else {
                    // shortToast is used here, so no type byte applies.
                    ToastUtils.shortToast(error);
                }
                break;
            default:
                // Unknown codes show the R.string.d text directly, without a type byte, rather
                // than through showCodeToast(3).
                if (!TextUtils.isEmpty(error)) {
                    showToast((byte) 1, error);
                } else {
                    String fallback = activity.getResources().getString(R.string.d);
                    if (!TextUtils.isEmpty(fallback)) {
                        ToastUtils.showToastInCenter(fallback);
                    }
                }
                break;
        }
    }
}
