/*
 * Holds the quantity state for a cart count-editing dialog and clamps stepped values. stepCount
 * reads the edit field, moves the number down or up by one and passes it to applyCount, which
 * clamps it, toggles the minus and plus buttons and writes it back. confirmCount reports the final
 * number, hides the keyboard and dismisses the dialog. countEdit, the buttons and the dialog are
 * not created in this class, so they must be assigned before these methods do anything.
 */
package app.cart.core.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.corelib.utils.Log;

/**
 * 购物车，修改商品数量对话框
 * <p>
 */
public class CartCountDialog implements View.OnTouchListener {
    protected EditText countEdit;
    // 修改数量对话框
    protected JDDialog dialog;
    protected InputMethodManager inputMethodManager;
    protected int initialNum;
    protected Context context;
    protected int type;
    protected boolean editable;
    protected int maxNum, stockNum;
    protected ImageView minusButton, plusButton;
    protected CountChangeListener listener;

    public CartCountDialog(Context context, int initialNum, int stockNum, int maxNum, int type, boolean editable, CountChangeListener listener) {
        this.context = context;
        this.initialNum = initialNum;
        this.type = type;
        this.maxNum = maxNum;
        this.stockNum = stockNum;
        this.editable = editable;
        this.listener = listener;
        if (Log.D) {
            Log.d("CartBaseProductCountDialog", " EditProductCountDialog -->> ");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the edit field is not visible, touches are consumed and reported as a cancel.
        // Otherwise it returns false so the touch goes through.
        if (this.countEdit.getVisibility() != View.VISIBLE) {
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        return false;
    }

    protected void confirmCount(int countNum) {
        // The listener is called without a null check, so confirmCount needs one. The keyboard is
        // hidden only after showKeyboard has set inputMethodManager.
        listener.onCountChanged(countNum);
        if (countEdit != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(countEdit.getWindowToken(), 0);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 刷新数量
     */
    protected void stepCount(int flag) {
        int count;
        if (Log.D) {
            Log.d("CartBaseProductCountDialog", " refreshEditNum -->> flag : " + flag);
        }
        if (countEdit == null) {
            return;
        }
        String text = countEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            count = Integer.parseInt(countEdit.getText().toString());
            // Flag 0 decrements but not below 1, flag 1 increments but not past maxNum, and other
            // flags keep the count. An empty field resets to 1. Example: with maxNum 5 and text
            // "5", flag 1 stays at 5.
            if (flag == 0) {
                if (count > 1) {
                    count--;
                }
            } else if (flag == 1) {
                if (count < maxNum) {
                    count++;
                }
            }
            applyCount(count);
        } else {
            applyCount(1);
        }
    }

    /**
     * 进行数量应用
     */
    protected void applyCount(int count) {
        if (countEdit == null || countEdit.getVisibility() != View.VISIBLE) {
            return;
        }
        if (count <= 1) {
            minusButton.setEnabled(false);
            count = 1;
        } else {
            minusButton.setEnabled(true);
        }
        // A count at or over maxNum, or one that isOverLimit rejects, becomes maxNum and disables
        // plus. Example: with maxNum 3, a count of 7 shows 3 with plus off, and a count of 0 shows
        // 1 with minus off.
        if (count >= maxNum || isOverLimit(count)) {
            count = maxNum;
            plusButton.setEnabled(false);
        } else {
            plusButton.setEnabled(true);
        }
        countEdit.setText("" + count);
        // 默认edittext位于末尾
        try {
            // An exception from setSelection is swallowed and printed only when Log.E is set.
            countEdit.setSelection(countEdit.getText().toString().length());
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }

    protected void showKeyboard() {
        if (countEdit != null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The manager is kept in the field so that confirmCount can later hide the keyboard
            // with it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * true-超过限购,false-未超过限购
     */
    protected boolean isOverLimit(int countNum) {
        // The base version never reports a limit, so only maxNum caps the count unless a subclass
        // overrides this.
        return false;
    }

    public interface CountChangeListener {
        void onCancel();

        void onCountChanged(int countNum);
    }
}
