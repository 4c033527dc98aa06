/*
 * Combined map-and-filter stage: each value is passed once to the converter, and only a non-null
 * result goes on to downstream with the caller's continuation, whose return value is passed back
 * unchanged.
 */
package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link ConvertedFlow}: emits each item's conversion, dropping null ones.
 */
public final class FilteringCollector implements FlowCollector {
    public final FlowCollector downstream;

    public final Converter converter;

    public FilteringCollector(FlowCollector downstream, Converter converter) {
        this.downstream = downstream;
        this.converter = converter;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The converter decides both the item and whether it is kept, as mapNotNull does.
        Object converted = converter.convert(value);
        // A dropped item returns Unit.INSTANCE, so this emit completes at once and downstream
        // never sees it.
        if (converted == null) {
            return Unit.INSTANCE;
        }
        return downstream.emit(converted, continuation);
    }
}
