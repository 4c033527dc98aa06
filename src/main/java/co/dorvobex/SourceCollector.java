/*
 * Identity stage: emit forwards each value untouched to downstream and returns downstream's
 * result, so suspension and any thrown exception come straight from downstream.
 */
package co.dorvobex;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link SourceFlow}: emits each item of the source.
 */
public final class SourceCollector implements FlowCollector {
    public final FlowCollector downstream;

    public SourceCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The source's items are handed on unchanged.
        return downstream.emit(value, continuation);
    }
}
