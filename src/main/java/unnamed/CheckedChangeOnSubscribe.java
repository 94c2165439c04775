/*
 * Turns a CompoundButton's checked state into an Rx stream. On subscribe it installs a listener
 * that forwards each change, emits the current state right away, and removes the listener on
 * unsubscribe.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jakewharton.rxbinding.internal.MainThreadSubscription;
import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;

public final class CheckedChangeOnSubscribe implements Observable.OnSubscribe<Boolean> {
   public final CompoundButton view;

   public CheckedChangeOnSubscribe(CompoundButton view) {
      this.view = view;
   }

   public static CompoundButton getView(CheckedChangeOnSubscribe onSubscribe) {
      return onSubscribe.view;
   }

   @Override
   public void call(final Subscriber<? super Boolean> subscriber) {
      // Throws unless called on the main thread, because the view's listener is changed here.
      Preconditions.checkUiThread();
      CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(isChecked);
            }

         }
      };
      // This replaces any checked-change listener already on the view, so the latest
      // subscription's listener is the one that fires.
      this.view.setOnCheckedChangeListener(listener);
      // Detaches the listener when the subscription ends
      subscriber.add(new MainThreadSubscription() {
         @Override
         public void onUnsubscribe() {
            getView(CheckedChangeOnSubscribe.this).setOnCheckedChangeListener(null);
         }
      });
      // This runs after the listener and its cleanup are in place, so a subscriber first gets the
      // current state and then each change.
      subscriber.onNext(this.view.isChecked());
   }
}
