/*
 * Concrete provider whose three getters each return one object made when the provider is built, so
 * repeated calls always see the same instances; it passes "default" to the ProviderBase
 * constructor.
 */
package co.dorvobex;

/**
 * The provider that {@link ProviderFactory} builds, holding its states and config from the start.
 */
public final class DefaultProvider extends ProviderBase {
    private final ConnectionState state = new ConnectionState();

    private final ConnectionState primary = new ConnectionState();

    private final PrimaryConfig secondary = new PrimaryConfig();

    public DefaultProvider() {
        super("default");
    }

    @Override
    public ConnectionState getState() {
        return state;
    }

    @Override
    public ConnectionState getPrimary() {
        return primary;
    }

    @Override
    public PrimaryConfig getSecondary() {
        return secondary;
    }
}
