package unnamed;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class FlowChecksKt {
    @co0
    public static final int checkIndexOverflow(int index) {
        // A negative index means an int counter wrapped past Integer.MAX_VALUE.
        if (index < 0) {
            throw new ArithmeticException("Index overflow has happened");
        }
        return index;
    }

    // Rethrows the exception unless it was raised for the given owner
    public static final void checkOwnership(@NotNull AbortFlowException exception, @NotNull tf1<?> owner) {
        if (exception.λμδΣ() != owner) {
            throw exception;
        }
    }
}
