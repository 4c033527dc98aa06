package co.dorvobex;

/**
 * The base of the backoff policies: the delay to wait before a given attempt.
 */
public abstract class BackoffPolicy {
    // The argument is ignored, as in ProviderBase.
    public BackoffPolicy(int marker) {
    }

    /**
     * @return the delay in milliseconds before the given attempt.
     */
    public abstract long delayFor(int attempt);
}
