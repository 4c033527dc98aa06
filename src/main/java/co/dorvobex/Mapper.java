/*
 * One-method callback that MappingCollector applies to every item before emitting the result.
 */
package co.dorvobex;

/**
 * Maps an item of a {@link MappedFlow} to the item emitted in its place.
 */
public interface Mapper {
    Object map(Object value);
}
