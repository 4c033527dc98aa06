package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A {@link Flow} that collects its {@link #upstream} through a {@link HandlingCollector}.
 */
public final class HandledFlow implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     */
    public HandledFlow(SourceFlow upstream) {
        // The constructor accepts only a SourceFlow, but the field holds it as a plain Flow.
        this.upstream = upstream;
    }

    /**
     * Collects the upstream items through a {@link HandlingCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the HandlingCollector before reaching the downstream collector.
        Object result = upstream.collect(new HandlingCollector(collector), continuation);
        // The suspension marker passes through unchanged; anything else means collection finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
