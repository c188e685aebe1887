/*
 * Shows AccountFragment unless a HomeFragment or HomeFragment2 is the current screen. In every
 * case it then closes the sliding menu to show the content.
 */
package fr.dorvelor.core.ui.activity;

import fr.dorvelor.core.ui.fragment.account.AccountFragment;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;

class ShowHomeRunnable implements Runnable {
   final ContainerActivity activity;

   ShowHomeRunnable(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Both home types are checked. When neither is current, for example on a news detail screen,
      // the account screen replaces it.
      if(!(this.activity.getCurrentFragment() instanceof HomeFragment2) && !(this.activity.getCurrentFragment() instanceof HomeFragment)) {
         this.activity.showFragment(new AccountFragment(), false, false, 0, 0, 0, 0);
      }

      this.activity.getSlidingMenu().showContent();
   }
}
