package co.dorvobex;

/**
 * The state of a provider's connection, as {@link ProviderBase#getState()} and
 * {@link ProviderBase#getPrimary()} give it.
 */
public final class ConnectionState {
}
