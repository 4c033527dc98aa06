/*
 * Enumerates two error kinds and exposes RETRYABLE, a set containing both.
 */
package co.dorvobex;

import java.util.Set;

import kotlin.collections.SetsKt;

public enum ErrorType {
    NETWORK_ERROR,
    BAD_STATUS_CODE;

    public static final Set<ErrorType> RETRYABLE = SetsKt.setOf(NETWORK_ERROR, BAD_STATUS_CODE);
}
