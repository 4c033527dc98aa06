/*
 * FlowCollector stage that applies the mapper to each value and forwards the result, which may be
 * null, to downstream; downstream's return value, including any suspension marker, is passed back
 * unchanged.
 */
package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link MappedFlow}: emits the mapper's result for each item.
 */
public final class MappingCollector implements FlowCollector {
    public final FlowCollector downstream;

    public final Mapper mapper;

    public MappingCollector(FlowCollector downstream, Mapper mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Every item is mapped, none is dropped.
        return downstream.emit(mapper.map(value), continuation);
    }
}
