package app.cart.parse;

import android.os.CountDownTimer;

import java.util.HashMap;

/**
 * Static store of countdown timers keyed by name.
 */
public class CountdownTimerRegistry {
    private static HashMap<String, CountDownTimer> timers = new HashMap<>();

    /**
     * Returns the shared map itself, so changes made by one caller are seen by all.
     */
    public static HashMap<String, CountDownTimer> getTimers() {
        return timers;
    }
}
