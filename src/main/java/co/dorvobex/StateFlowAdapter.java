package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Wraps a {@link StateFlow} into a {@link Flow} that collects it through a {@link StateCollector}.
 */
public final class StateFlowAdapter implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     * @param upstream the original upstream to be wrapped.
     */
    public StateFlowAdapter(StateFlow upstream) {
        // The StateFlow is held only as a plain Flow.
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the StateCollector before reaching the downstream collector.
        Object result = upstream.collect(new StateCollector(collector), continuation);
        // The suspension marker is returned as is so the caller can resume later.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
