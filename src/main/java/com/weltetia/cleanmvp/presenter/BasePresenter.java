/*
 * Ties a presenter's lifetime to its view. attachUI stores the view, registers the presenter on
 * the EventBus once and calls onAttach. detachUI unregisters it, calls onDetach and then puts the
 * subclass's null object in place of the view. All three accessors are synchronized on the
 * presenter, so an attach, a detach and a read of the view never interleave.
 */
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Holds the attached view. While attached, the presenter is registered on the default EventBus,
 * so its onEvent methods receive what is posted there.
 */
public abstract class BasePresenter<UI extends IBaseUI> {
    private UI ui;

    public synchronized void attachUI(UI ui) {
        this.ui = ui;
        // The check lets attachUI run again, for example with a new view, without EventBus
        // refusing a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    @SuppressWarnings("unchecked")
    public synchronized void detachUI(UI ui) {
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before onDetach means no further events reach a presenter whose view
            // is being torn down.
            EventBus.getDefault().unregister(this);
        }
        onDetach(ui);
        this.ui = (UI) createNullObject();
    }

    public synchronized UI getUI() {
        return ui;
    }

    // The view that stands in after detachUI; null when the presenter has none.
    protected abstract IBaseUI createNullObject();

    protected abstract void onAttach(UI ui);

    protected abstract void onDetach(UI ui);

    protected abstract void onSuspend();

    /**
     * Following EventBus's naming, onEvent is called on the posting thread and onEventMainThread
     * on the main thread. Both are declared so that every presenter has subscriber methods when it
     * registers.
     */
    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
