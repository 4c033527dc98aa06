/*
 * Backoff policy whose delay grows by 2000 ms per attempt, capped at max (default 12 hours), so
 * attempt 5 gives 10000 ms.
 */
package co.dorvobex;

import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

public final class LinearBackoff extends BackoffPolicy {
    public final long cap;

    public LinearBackoff() {
        this(TimeUnit.HOURS.toMillis(12));
    }

    public LinearBackoff(long max) {
        super(0);
        this.cap = max;
    }

    @Override
    public long delayFor(int attempt) {
        return RangesKt.coerceAtMost(2000L * attempt, this.cap);
    }
}
