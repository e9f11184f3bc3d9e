/*
 * Only declares the callback for a user leaving the queue; nothing shown here calls it.
 */
package com.weltetia.common.utils;

/**
 * The gateway's waiting queue: a busy server may hold a request in a queue that the user can
 * leave. The cart server here answers at once and never queues a request.
 */
public class JDGetWayQueueTools {

    public interface OnQueueCancelListener {
        void onCancel();
    }
}
