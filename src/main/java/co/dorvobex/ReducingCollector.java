/*
 * Null-dropping stage: a null value ends its emit with Unit.INSTANCE and never reaches downstream,
 * while every other value is forwarded with the same continuation.
 */
package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link FilteredFlow}: emits the non-null items.
 */
public final class ReducingCollector implements FlowCollector {
    public final FlowCollector downstream;

    public ReducingCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The filter takes no predicate, so it is read as filterNotNull: null items are dropped.
        if (value == null) {
            // Returning Unit.INSTANCE rather than a suspension marker means the emit finishes
            // immediately.
            return Unit.INSTANCE;
        }
        return downstream.emit(value, continuation);
    }
}
