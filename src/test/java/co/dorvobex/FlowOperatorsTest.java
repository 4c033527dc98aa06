/*
 * Runs each flow wrapper in the package through a shared collect helper and checks the items it
 * emits. collect adds a 1 ms delay after every item and gathers the items into a list inside
 * runBlocking. Each wrapper is therefore exercised with a downstream that really suspends rather
 * than one that collects synchronously.
 */
package co.dorvobex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;

public class FlowOperatorsTest {
    // The downstream waits on each item, so every collector must pass that suspension through.
    private static List<Object> collect(Flow flow) throws InterruptedException {
        Flow delayed = FlowKt.onEach(flow, (value, k) -> DelayKt.delay(1L, k));
        // runBlocking blocks the test thread until toList has finished and returns its list.
        return (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> FlowKt.toList(delayed, new ArrayList(), (Continuation) k));
    }

    @Test
    public void operatorsDropOrChangeItems() throws Exception {
        Flow numbers = FlowKt.flowOf(1, 2, 3, 4);
        // The converter returns null for odd numbers, and the expected list shows those are
        // dropped, so 1..4 becomes 20, 40.
        assertEquals(Arrays.asList(20, 40), collect(new ConvertedFlow(numbers,
                v -> (Integer) v % 2 == 0 ? (Integer) v * 10 : null)));
        assertEquals(Arrays.asList("a", "b"), collect(new FilteredFlow(FlowKt.flowOf("a", null, "b"))));
        // The empty inner flow adds nothing, and the inner items keep their order.
        assertEquals(Arrays.asList(1, 2, 3), collect(new UnwrappedFlow(
                FlowKt.flowOf(FlowKt.flowOf(1, 2), FlowKt.emptyFlow(), FlowKt.flowOf(3)))));
    }

    @Test
    public void stateFlowsGiveTheirValue() throws Exception {
        MutableStateFlow state = StateFlowKt.MutableStateFlow(7);
        // take(1) ends collection after the first value because a state flow never completes on
        // its own; 7 mapped by + 1 gives 8.
        assertEquals(Arrays.asList(8), collect(FlowKt.take(new MappedFlow(state, v -> (Integer) v + 1), 1)));
        assertEquals(Arrays.asList(7), collect(FlowKt.take(new MutableStateFlowAdapter(state), 1)));
        assertEquals(Arrays.asList(7), collect(FlowKt.take(new StateFlowAdapter(state), 1)));
    }

    @Test
    public void handledSourceGivesEveryItem() throws Exception {
        // The source forwards two items to whatever collector it is given.
        FlowSource source = (collector, k) -> FlowKt.flowOf("x", "y").collect(collector, k);
        assertEquals(Arrays.asList("x", "y"), collect(new HandledFlow(new SourceFlow(source))));
    }
}
