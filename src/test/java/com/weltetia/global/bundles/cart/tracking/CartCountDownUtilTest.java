/*
 * Checks that CartCountDownUtil's countdown switches from minute ticks to second ticks once its
 * days run out. It does this by advancing Robolectric's paused main looper and reading the last
 * value the callback got.
 */
package com.weltetia.global.bundles.cart.tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CartCountDownUtilTest {

    @Test
    public void aMinuteCountdownGoesOnInSecondsFromTheTimeLeft() {
        // A one-slot array lets the lambda keep the last value, since a lambda cannot assign a
        // local variable.
        long[][] shown = new long[1][];
        CartCountDownUtil.startCountDown(Duration.ofDays(2).toMillis(), 0, 60000, "test", hms -> shown[0] = hms);
        // Its days reach 0 after a day and a minute; from then it ticks each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1).plusMinutes(1).plusSeconds(1));
        // The fields are days, hours, minutes and seconds. 48h less 24h 1m 1s leaves 23h 58m 59s.
        assertArrayEquals(new long[]{0, 23, 58, 59}, shown[0]);
    }
}
