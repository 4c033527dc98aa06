package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A {@link Flow} that collects its {@link #upstream} through a {@link ReducingCollector}.
 */
public final class FilteredFlow implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     * @param upstream the original upstream of the flow.
     */
    public FilteredFlow(Flow upstream) {
        this.upstream = upstream;
    }

    /**
     * Collects the upstream items through a {@link ReducingCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the ReducingCollector before reaching the downstream collector.
        Object result = upstream.collect(new ReducingCollector(collector), continuation);
        // The suspension marker must be returned unchanged so the caller resumes later; otherwise
        // collection finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
