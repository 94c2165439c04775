package unnamed;

import android.os.Looper;

public interface LooperScheduler {
  boolean isOnLooperThread();
  EventPoster createExecutor(EventBusHelper eventBusHelper);
  /**
   * Creates handler-based posters bound to one looper.
   */
  class DefaultLooperScheduler implements LooperScheduler {
    public final Looper looper;
    public DefaultLooperScheduler(Looper looper) {
      this.looper = looper;
    }

    @Override
    public EventPoster createExecutor(EventBusHelper eventBusHelper) {
      return new HandlerEventPoster(eventBusHelper, looper, 10);
    }

    @Override
    public boolean isOnLooperThread() {
      // Identity check against the calling thread's looper.
      return looper == Looper.myLooper();
    }
  }
}
