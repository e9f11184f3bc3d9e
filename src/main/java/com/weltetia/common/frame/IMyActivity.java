/*
 * Gives presenters and dialogs the host's Context and a way to run tasks on its main thread,
 * either at once or after a delay.
 */
package com.weltetia.common.frame;

import android.content.Context;

/**
 * What the presenters and dialogs need of their host activity.
 */
public interface IMyActivity {

    Context getThisActivity();

    // Runs the task on the main thread.
    void post(Runnable task);

    void post(Runnable task, int delayMillis);
}
