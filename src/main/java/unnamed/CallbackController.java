package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.ThreadSafeHeap;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a nullable callback and an int state.
 */
@InternalCoroutinesApi
public interface CallbackController {
   void setState(int state);

   void setCallback(@Nullable ThreadSafeHeap<?> callback);

   @Nullable
   ThreadSafeHeap<?> getCallback();

   int getState();
}
