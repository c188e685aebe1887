/*
 * Posted by DelayedShowContentCallback. When run, it reaches the activity through that owner and
 * switches the sliding menu to show the content view.
 */
package fr.dorvelor.core.ui.activity;

class ShowContentRunnable implements Runnable {
   final DelayedShowContentCallback owner;

   ShowContentRunnable(DelayedShowContentCallback owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.activity.getSlidingMenu().showContent();
   }
}
