package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.ThreadSafeHeap;
import org.jetbrains.annotations.Nullable;

/**
 * A node of a ThreadSafeHeap: the heap that holds it (nullable) and its index there.
 */
@InternalCoroutinesApi
public interface CallbackController {
   void setIndex(int index);

   void setHeap(@Nullable ThreadSafeHeap<?> heap);

   @Nullable
   ThreadSafeHeap<?> getHeap();

   int getIndex();
}
