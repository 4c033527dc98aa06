/*
 * Forwards every state value unchanged to downstream together with the caller's continuation and
 * returns downstream's result, so whatever downstream does, suspending or completing, becomes the
 * outcome of this emit.
 */
package co.dorvobex;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link StateFlowAdapter}: emits each state value.
 */
public final class StateCollector implements FlowCollector {
    public final FlowCollector downstream;

    public StateCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The adapter only exposes the state as a plain flow, so each value is handed on unchanged.
        return downstream.emit(value, continuation);
    }
}
