package unnamed;

/**
 * Holds a nullable callback and an int state.
 */
@mb1
public interface CallbackController {
   void setState(int state);

   void setCallback(@Nullable dj1<?> callback);

   @Nullable
   dj1<?> getCallback();

   int getState();
}
