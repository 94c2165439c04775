/*
 * Abstracts the Looper that EventBus delivers events on: it tests whether the calling thread runs
 * that Looper and builds a HandlerPoster bound to it.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.Poster;

import android.os.Looper;

public interface LooperScheduler {
  boolean isOnLooperThread();
  Poster createPoster(EventBus eventBus);
  class DefaultLooperScheduler implements LooperScheduler {
    public final Looper looper;
    public DefaultLooperScheduler(Looper looper) {
      this.looper = looper;
    }

    @Override
    public Poster createPoster(EventBus eventBus) {
      return new HandlerPoster(eventBus, looper, 10);
    }

    @Override
    public boolean isOnLooperThread() {
      // Compares by identity with the Looper attached to the current thread.
      return looper == Looper.myLooper();
    }
  }
}
