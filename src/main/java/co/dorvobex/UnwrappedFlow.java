package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A {@link Flow} that collects its {@link #upstream} through an {@link UnwrappingCollector}.
 */
public final class UnwrappedFlow implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     * @param upstream the original upstream of the flow to be unwrapped.
     */
    public UnwrappedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    /**
     * Collects the upstream items through an {@link UnwrappingCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Upstream items pass through the UnwrappingCollector on their way to the downstream
        // collector.
        Object result = upstream.collect(new UnwrappingCollector(collector), continuation);
        // The suspension marker must be returned as is so the caller resumes later; otherwise
        // collection completed.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
