/*
 * Computes a retry delay in milliseconds as 30 seconds times 2 to the attempt, capped at 5 hours,
 * so attempt 3 gives 240000.
 */
package co.dorvobex;

import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

public abstract class BackoffDelays {
    private static final long initialBackoffInMs = TimeUnit.SECONDS.toMillis(30L);

    private static final long maxBackoffInMs = TimeUnit.HOURS.toMillis(5L);

    public static long delayFor(int attempt) {
        return RangesKt.coerceAtMost(
            (long) (Math.pow(2.0, attempt) * initialBackoffInMs),
            maxBackoffInMs
        );
    }
}
