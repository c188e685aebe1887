/*
 * On refresh, posts a ShowContentRunnable with zero delay. The sliding menu then closes to the
 * content on a later pass of the calling thread's message loop, not inside refresh.
 */
package fr.dorvelor.core.ui.activity;

import android.os.Handler;

import fr.dorvelor.core.ui.fragment.Refreshable;

class DelayedShowContentCallback implements Refreshable {
   final ContainerActivity activity;

   DelayedShowContentCallback(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void refresh() {
      (new Handler()).postDelayed(new ShowContentRunnable(this), 0L);
   }
}
