package co.dorvobex;

import kotlinx.coroutines.flow.Flow;

/**
 * A flow that a {@link SourceFlow} reads its items from.
 */
public interface FlowSource extends Flow {
}
