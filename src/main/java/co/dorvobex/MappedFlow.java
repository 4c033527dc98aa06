package co.dorvobex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * A {@link Flow} that collects its {@link #upstream} through a {@link MappingCollector} built from the
 * downstream collector and the {@link #mapper}.
 */
public final class MappedFlow implements Flow {
    public final Flow upstream;
    public final Mapper mapper;

    /**
     * Creates a new flow.
     * @param upstream the original upstream of the flow.
     * @param mapper the mapper handed to the collector.
     */
    public MappedFlow(MutableStateFlow upstream, Mapper mapper) {
        // Any MutableStateFlow is accepted, but it is stored and used only as a plain Flow.
        this.upstream = upstream;
        this.mapper = mapper;
    }

    /**
     * Collects the upstream items through a {@link MappingCollector}.
     * @param collector the downstream collector.
     * @param continuation the coroutine's continuation.
     * @return the suspension marker if collecting suspended, otherwise {@link Unit#INSTANCE}.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // The collector wraps the downstream collector and the mapper, so items reach the
        // downstream collector only through the mapper.
        Object result = upstream.collect(new MappingCollector(collector, mapper), continuation);
        // A suspended upstream's marker must be returned unchanged so the caller resumes later;
        // any other result means collection finished.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
