/*
 * Flattening stage: each incoming value must be a Flow, which is collected fully into downstream
 * before this emit returns, so inner flows run strictly one after another; a value that is not a
 * Flow throws ClassCastException.
 */
package co.dorvobex;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The collector of an {@link UnwrappedFlow}: emits the items of each inner flow in turn.
 */
public final class UnwrappingCollector implements FlowCollector {
    public final FlowCollector downstream;

    public UnwrappingCollector(FlowCollector downstream) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Each item is read as a wrapped flow whose items are handed on, as flattenConcat does.
        return ((Flow) value).collect(downstream, continuation);
    }
}
