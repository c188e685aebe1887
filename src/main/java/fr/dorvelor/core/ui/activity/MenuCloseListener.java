/*
 * Each time the sliding menu finishes closing, hides the soft keyboard through AppUtils, using the
 * ContainerActivity it was built with.
 */
package fr.dorvelor.core.ui.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;

import fr.dorvelor.core.AppUtils;

class MenuCloseListener  implements OnCloseListener {
   final ContainerActivity activity;

   MenuCloseListener(ContainerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClose() {
      AppUtils.hideKeyboard(this.activity);
   }
}
