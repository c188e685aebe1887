/*
 * When the sliding menu opens, first asks ContainerActivity to refresh the menu's contents. It
 * then records a page view named "menu" with the tracker.
 */
package fr.dorvelor.core.ui.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

import fr.dorvelor.core.ui.helpers.XitiTracker;

class MenuOpenListener  implements OnOpenListener {
   final ContainerActivity activity;

   MenuOpenListener(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOpen() {
      this.activity.refreshMenu();
      XitiTracker.trackPage("menu", "menu", null, null, true);
   }
}
