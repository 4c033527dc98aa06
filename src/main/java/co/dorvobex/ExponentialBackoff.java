/*
 * Backoff policy with zero delay on attempt 0, then base doubled per later attempt, capped at max,
 * which defaults to 12 hours in milliseconds.
 */
package co.dorvobex;

import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

public final class ExponentialBackoff extends BackoffPolicy {
    public final long base;

    public final long cap;

    public ExponentialBackoff(long base) {
        this(base, TimeUnit.HOURS.toMillis(12));
    }

    public ExponentialBackoff(long base, long max) {
        super(0);
        this.base = base;
        this.cap = max;
    }

    @Override
    public long delayFor(int attempt) {
        long result;

        if (attempt == 0) {
            result = 0;
        } else {
            // With base 1000, attempt 3 gives 1000 × 2² = 4000, unless cap is smaller.
            result = RangesKt.coerceAtMost((long) (base * Math.pow(2.0, attempt - 1)), this.cap);
        }

        return result;
    }
}
