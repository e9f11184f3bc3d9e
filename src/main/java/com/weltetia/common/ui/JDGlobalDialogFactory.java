/*
 * Builds JDDialogs for the global screens through one stateless instance, reached through a nested
 * Companion object in the style of Kotlin callers.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.view.View;

/**
 * Dialogs of the global app, reached as JDGlobalDialogFactory.Companion.getInstance().
 */
public class JDGlobalDialogFactory {
    public static final Companion Companion = new Companion();
    private static final JDGlobalDialogFactory INSTANCE = new JDGlobalDialogFactory();

    public static final class Companion {
        public JDGlobalDialogFactory getInstance() {
            return INSTANCE;
        }
    }

    // The single button is the positive one.
    public JDDialog createJdDialogWithSingleButton(Context context, String title, String message, String buttonText) {
        // The null left text hides the left button, so the positive button fills the row.
        return new JDDialog(context, title, message, 0, null, null, buttonText);
    }

    // The positive button on the right, the negative one on the left.
    public JDDialog createJdDialogWithContentViewAndHorizontalButtons(Context context, String title, String message, View content,
                                                                      String posText, String negText) {
        // The parameters come positive first, but the constructor takes left then right, so they
        // are swapped here.
        return new JDDialog(context, title, message, 0, content, negText, posText);
    }
}
