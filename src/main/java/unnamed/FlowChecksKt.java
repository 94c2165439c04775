/*
 * Two guards for flow code: one rejects a negative index, and the other rethrows an abort
 * exception that belongs to another collector.
 */
package unnamed;

import kotlin.PublishedApi;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class FlowChecksKt {
    @PublishedApi
    public static final int checkIndexOverflow(int index) {
        // A counter that passed Integer.MAX_VALUE wraps negative, e.g. MAX_VALUE + 1 gives
        // MIN_VALUE, which throws here.
        if (index < 0) {
            throw new ArithmeticException("Index overflow has happened");
        }
        return index;
    }

    // Rethrows the exception unless it was raised for the given owner
    public static final void checkOwnership(@NotNull AbortFlowException exception, @NotNull FlowCollector<?> owner) {
        if (exception.getOwner() != owner) {
            throw exception;
        }
    }
}
