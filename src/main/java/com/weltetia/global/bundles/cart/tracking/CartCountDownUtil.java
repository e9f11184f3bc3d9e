package com.weltetia.global.bundles.cart.tracking;

import android.os.CountDownTimer;

import com.weltetia.corelib.utils.Log;

import app.cart.parse.CountdownTimerRegistry;

import java.util.HashMap;

/**
 * Keeps at most one running countdown per key; starting a key again cancels the timer held for it.
 */
public class CartCountDownUtil {
    // The registry's map, whose timers the cart screen cancels in onStop.
    private static HashMap<String, CountDownTimer> countDownTimers = CountdownTimerRegistry.getTimers();

    /**
     * remainMillis is passed as millisInFuture, so it is a remaining duration in milliseconds. A value
     * of 0 or less only cancels the key's existing timer, which stays in the map.
     */
    public static void startCountDown(long remainMillis, long currentTime, long interval, String countkey, TickListener listener) {
        if (countDownTimers.get(countkey) != null) {
            countDownTimers.get(countkey).cancel();
        }
        final long endRemainTime = remainMillis;
        if (Log.D) {
            Log.d("CartCountDownUtil", " startCountDown --->  end : " + endRemainTime);
        }
        if (endRemainTime <= 0) {
            return;
        }
        CountDownTimer timer = new CountDownTimer(endRemainTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into parts; for example, 90061000 ms gives 1 day, 1
                // hour, 1 minute and 1 second. Negative parts are clamped to 0.
                long totalSeconds = (millisUntilFinished / 1000);
                final long[] hms = new long[4];
                final long days = totalSeconds / 60 / 60 / 24;//剩余天数
                final long hours = (millisUntilFinished - days * 1000 * 60 * 60 * 24) / 1000 / 60 / 60;//剩余小时
                final long minutes = (millisUntilFinished - days * 1000 * 60 * 60 * 24 - hours * 60 * 60 * 1000) / 1000 / 60;//剩余分钟
                final long seconds = (millisUntilFinished - days * 1000 * 60 * 60 * 24 - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;//剩余秒

                hms[0] = days < 0 ? 0 : days;
                hms[1] = hours < 0 ? 0 : hours;
                hms[2] = minutes < 0 ? 0 : minutes;
                hms[3] = seconds < 0 ? 0 : seconds;


                if (Log.D) {
                    Log.d("CartCountDownUtil", " onTick --->  getcurrenttime : " + System.currentTimeMillis());
                    Log.d("CartCountDownUtil", " onTick --->  hms[0] : " + hms[0]);
                    Log.d("CartCountDownUtil", " onTick --->  endRemainTime : " + remainMillis);
                }
                if (listener != null) {
                    listener.onTick(hms);
                }

                // A 60000 ms countdown whose days reach 0 restarts from the time left under the same
                // key with a 1000 ms interval. The new timer never switches again.
                if (hms[0] == 0 && interval == 60000) {
                    startCountDown(millisUntilFinished, currentTime, 1000, countkey, listener);
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (Log.D) {
                    Log.d("CartCountDownUtil", " onFinish --->  interval : " + interval);
                }
                // A finished timer leaves the map, unless a newer one holds its key.
                countDownTimers.remove(countkey, this);
            }
        };
        timer.start();
        countDownTimers.put(countkey, timer);
    }

    /**
     * Receives a new array on each tick holding days, hours, minutes and seconds, each at least 0.
     */
    public interface TickListener {

        void onTick(long[] hms);
    }
}
