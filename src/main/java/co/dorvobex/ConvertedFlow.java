package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A {@link Flow} that collects its {@link #upstream} through a {@link FilteringCollector} built from the
 * downstream collector and the {@link #converter}.
 */
public final class ConvertedFlow implements Flow {
    public final Flow upstream;
    public final Converter converter;

    /**
     * Creates a new flow.
     * @param upstream the original upstream of the flow.
     * @param converter the converter handed to the collector.
     */
    public ConvertedFlow(Flow upstream, Converter converter) {
        this.upstream = upstream;
        this.converter = converter;
    }

    /**
     * Collects the upstream items through a {@link FilteringCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Items pass through the FilteringCollector before reaching the downstream collector.
        Object result = upstream.collect(new FilteringCollector(collector, converter), continuation);
        // The suspension marker is passed through as is; any other result is normalized to Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
