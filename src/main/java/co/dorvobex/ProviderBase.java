/*
 * Abstract base that stores a provider name; subclasses supply the three state getters.
 */
package co.dorvobex;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ProviderBase {
    /**
     * The default lazy mode is synchronized, so ProviderFactory.INSTANCE runs once, on first
     * access to the value.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(ProviderFactory.INSTANCE);

    public final String name;

    public ProviderBase(String name) {
        this.name = name;
    }

    // The extra argument is ignored.
    public ProviderBase(String name, int marker) {
        this(name);
    }

    public abstract ConnectionState getState();

    public abstract ConnectionState getPrimary();

    public abstract PrimaryConfig getSecondary();
}
