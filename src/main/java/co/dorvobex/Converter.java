/*
 * One-method callback that FilteringCollector calls on each incoming item.
 */
package co.dorvobex;

/**
 * Converts an item of a {@link ConvertedFlow}; a null result drops the item.
 */
public interface Converter {
    Object convert(Object value);
}
