/*
 * Kotlin Function0 whose invoke builds a new DefaultProvider on every call; INSTANCE is the one
 * shared factory.
 */
package co.dorvobex;

import kotlin.jvm.functions.Function0;

/**
 * Builds the provider that {@link ProviderBase#lazyInstance} holds.
 */
public final class ProviderFactory implements Function0<Object> {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public Object invoke() {
        return new DefaultProvider();
    }
}
