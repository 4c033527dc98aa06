package co.dorvobex;

/**
 * A provider's config, as {@link ProviderBase#getSecondary()} gives it.
 */
public final class PrimaryConfig {
}
