/*
 * Pass-through FlowCollector: emit hands every value and its continuation straight to downstream
 * and returns whatever downstream returns, so suspension and completion come from downstream
 * alone.
 */
package co.dorvobex;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link HandledFlow}: emits each handled item.
 */
public final class HandlingCollector implements FlowCollector {
    public final FlowCollector downstream;

    public HandlingCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // No handler is given, so each item is handed on unchanged, as onEach with nothing to do.
        return downstream.emit(value, continuation);
    }
}
