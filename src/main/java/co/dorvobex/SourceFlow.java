package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A {@link Flow} that collects its {@link #upstream} through a {@link SourceCollector}.
 */
public final class SourceFlow implements Flow {
    public final Flow upstream;

    /**
     * Creates a new flow.
     */
    public SourceFlow(FlowSource upstream) {
        // The constructor accepts only a FlowSource, stored as a plain Flow.
        this.upstream = upstream;
    }

    /**
     * Collects the upstream items through a {@link SourceCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the SourceCollector on their way to the downstream collector.
        Object result = upstream.collect(new SourceCollector(collector), continuation);
        // The suspension marker passes through as is; other results become Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
