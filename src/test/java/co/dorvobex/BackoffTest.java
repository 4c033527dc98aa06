/*
 * Pins the delays that three backoff sources give for a small attempt number and for attempt
 * numbers far past any cap.
 */
package co.dorvobex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackoffTest {
    private static final long FIVE_HOURS = 5 * 3600_000L;
    private static final long TWELVE_HOURS = 12 * 3600_000L;

    @Test
    public void delaysGrowAndStopAtTheCap() {
        assertEquals(240_000L, BackoffDelays.delayFor(3));
        // From attempt 49 on, the long product used to overflow.
        assertEquals(FIVE_HOURS, BackoffDelays.delayFor(60));

        BackoffPolicy exponential = new ExponentialBackoff(1000);
        // Attempt 0 gives no wait for the exponential policy, and both policies clamp huge attempt
        // numbers to twelve hours.
        assertEquals(0L, exponential.delayFor(0));
        assertEquals(4000L, exponential.delayFor(3));
        assertEquals(TWELVE_HOURS, exponential.delayFor(2000));

        BackoffPolicy linear = new LinearBackoff();
        assertEquals(6000L, linear.delayFor(3));
        assertEquals(TWELVE_HOURS, linear.delayFor(30_000));
    }
}
