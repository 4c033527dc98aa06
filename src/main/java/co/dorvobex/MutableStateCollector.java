/*
 * Identity stage for state values: each value goes to downstream with the same continuation and
 * downstream's result is returned, so this stage never suspends, buffers or drops anything on its
 * own.
 */
package co.dorvobex;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of a {@link MutableStateFlowAdapter}: emits each state value.
 */
public final class MutableStateCollector implements FlowCollector {
    public final FlowCollector downstream;

    public MutableStateCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The adapter only exposes the state as a plain flow, so each value is handed on unchanged.
        return downstream.emit(value, continuation);
    }
}
