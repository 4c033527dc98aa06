package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Wraps a {@link MutableStateFlow} into a {@link Flow} that collects it through a {@link MutableStateCollector}.
 */
public final class MutableStateFlowAdapter implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     * @param upstream the original upstream to be wrapped.
     */
    public MutableStateFlowAdapter(MutableStateFlow upstream) {
        // The MutableStateFlow is held only as a plain Flow.
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the MutableStateCollector before reaching the downstream collector.
        Object result = upstream.collect(new MutableStateCollector(collector), continuation);
        // The suspension marker is returned unchanged; any other result means collection
        // completed.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
