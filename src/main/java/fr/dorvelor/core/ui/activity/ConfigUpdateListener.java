/*
 * Applies the remote app configuration, which arrives as the second half of a Pair. If the
 * maintenance flag is set, a remote message is fetched. Otherwise the update rule may raise a
 * mandatory dialog or an optional one shown at most once a day. On both branches, numeric search
 * limits, delays and domain names are then saved to the PARAMS preferences, AppConfig is
 * re-initialised for the device language, and a visible home screen is rebuilt. onResult is the
 * entry point and only casts its result for onConfigReceived.
 */
package fr.dorvelor.core.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Pair;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment.SimpleDialogBuilder;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.parser.AppVersionInfo;
import fr.dorvelor.core.parser.ReferenceParser;
import fr.dorvelor.core.ui.fragment.home.HomeFragment2;
import fr.dorvelor.core.ui.fragment.home.HomeFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

import java.util.Date;
import java.util.Locale;

class ConfigUpdateListener implements ResultCallback {
   final ContainerActivity activity;

   ConfigUpdateListener(ContainerActivity activity) {
      this.activity = activity;
   }

   /**
    * Only pair.second is read. A null value skips everything, including the preference writes.
    */
   public void onConfigReceived(Pair pair) {
      // Starts true. The labelled blocks below clear it on every path that shows no dialog, and it
      // then decides whether the version screen is tracked.
      boolean promptShown = true;
      AppVersionInfo versionInfo = (AppVersionInfo)pair.second;
      if(versionInfo != null) {
         // Maintenance counts as on only for the exact string "true". In that case no update
         // dialog is considered, but the preference writes further down still run.
         if(!AppUtils.isNullOrEmpty(versionInfo.getMaintenance()) && versionInfo.getMaintenance().equals("true")) {
            ReferenceParser reference = new ReferenceParser(versionInfo.getRedirection(), versionInfo.getMessage());
            AnalyticsHelper.fetchRemoteMessage(this.activity, "http://repos.app.example/ecom/mobileapps/mobile_apps_message_v1_0.json", 36000000L, false, this.activity.sessionListener, reference);
         } else {
            String updateMode;
            SimpleDialogBuilder builder;
            // break decided leaves with the flag as it stands. break noPrompt jumps to the reset
            // that follows the inner block. The fall-through at the end of the inner block clears
            // the flag and leaves too.
            decided: {
               noPrompt: {
                  // An update dialog is considered only when the OS field contains "android" in
                  // any letter case and a version is present.
                  if(!AppUtils.isNullOrEmpty(versionInfo.getDeviceOs()) && versionInfo.getDeviceOs().toLowerCase().contains("android") && !AppUtils.isNullOrEmpty(versionInfo.getVersion())) {
                     if(!AppUtils.isNullOrEmpty(versionInfo.getUpdate())) {
                        // The four plain keywords are used directly as the mode. Any other value
                        // is read as a per-release rule such as "4.4:mandatory;default:optional".
                        if(!versionInfo.getUpdate().equals("optional") && !versionInfo.getUpdate().equals("optionnal") && !versionInfo.getUpdate().equals("mandatory") && !versionInfo.getUpdate().equals("none")) {
                           // Resolve the update mode for this OS release from "release:mode" entries separated by ';'
                           String release = Build.VERSION.RELEASE;
                           String updateRule = versionInfo.getUpdate();
                           int found = 0;
                           int index = 0;

                           // Trims the release from the right until the rule names it. Example:
                           // release 4.4.2 with the rule above misses "4.4.2:", becomes 4.4 and
                           // matches. Release 10 has length 2, which is not above 2, so it becomes
                           // empty and then "default" if the rule has a default entry. The pass
                           // runs at most one time more than the release has dot-separated parts.
                           while(true) {
                              if(index <= Build.VERSION.RELEASE.split("\\.").length && found == 0) {
                                 if(!AppUtils.isNullOrEmpty(release)) {
                                    if(updateRule.contains(release + ":")) {
                                       found = 1;
                                    } else if(release.length() > 2) {
                                       release = release.substring(0, release.length() - 2);
                                    } else {
                                       release = "";
                                    }
                                 } else if(updateRule.contains("default:")) {
                                    release = "default";
                                 }

                                 ++index;
                                 continue;
                              }

                              // The second pass takes the text after the key of the first entry
                              // whose key equals the chosen release. When no key is equal, the
                              // mode stays empty, and an empty mode shows no dialog.
                              String[] entries = updateRule.split(";");
                              String matched = "";
                              index = 0;
                              found = 0;

                              while(true) {
                                 if(index >= entries.length || found != 0) {
                                    updateMode = matched;
                                    break;
                                 }

                                 String[] parts = entries[index].split(":");
                                 if(parts[0].equals(release)) {
                                    matched = parts[1];
                                    found = 1;
                                 }

                                 ++index;
                              }
                              break;
                           }
                        } else {
                           updateMode = versionInfo.getUpdate();
                        }

                        // Any mode other than the two optional spellings and "mandatory" shows
                        // nothing and clears the flag.
                        if(!updateMode.equals("optional") && !updateMode.equals("optionnal")) {
                           if(updateMode.equals("mandatory")) {
                              // The mandatory dialog is not cancelable, so back cannot dismiss it.
                              // Request code 22 lets the dialog's button callbacks tell it apart
                              // from the optional dialog's 21.
                              builder = SimpleDialogFragment.createBuilder(this.activity, this.activity.getSupportFragmentManager()).setMessage(ResourceIds2.appconfiguration_version_mandatory_text).setCancelable(false);
                              builder = builder.setPositiveButtonText(this.activity.getString(android.R.string.ok));
                              builder.setRequestCode(22).show();
                              break decided;
                           }
                        } else {
                           // Compares the local year, month and day of the last optional prompt
                           // with today's. With nothing stored the time is zero, a long-past date,
                           // so the first check shows the dialog. Example: after a prompt at
                           // 23:00, the next one can appear after midnight.
                           Date lastShowDate = new Date(this.activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getLong("LAST_OPTIONNALUPDATE_SHOW_DATE_KEY", 0L));
                           Date now = new Date();
                           if(lastShowDate.getYear() != now.getYear() || lastShowDate.getMonth() != now.getMonth() || lastShowDate.getDate() != now.getDate()) {
                              builder = SimpleDialogFragment.createBuilder(this.activity, this.activity.getSupportFragmentManager()).setMessage(ResourceIds2.appconfiguration_version_optional_text).setCancelable(true);
                              builder = builder.setPositiveButtonText(this.activity.getString(android.R.string.ok));
                              builder = builder.setNegativeButtonText(this.activity.getString(android.R.string.cancel));
                              builder.setRequestCode(21).show();
                              SharedPreferences.Editor prefsEditor = this.activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
                              // The show time is saved as soon as the dialog appears, so the daily
                              // limit counts showings, whichever button the user taps.
                              prefsEditor.putLong("LAST_OPTIONNALUPDATE_SHOW_DATE_KEY", System.currentTimeMillis());
                              prefsEditor.commit();
                              break decided;
                           }
                        }
                     }
                     break noPrompt;
                  }

                  promptShown = false;
                  break decided;
               }

               promptShown = false;
            }

            if(promptShown) {
               CapptainTracker.startScreen(this.activity, AnalyticsEvent.ACT_VERSIONNING);
               CapptainTracker.endActivity2(this.activity);
            }
         }

         // These writes run whether maintenance is on or not and whether a dialog was shown or
         // not.
         Application application = this.activity.getApplication();
         SharedPreferences.Editor editor = application.getSharedPreferences("PARAMS", Context.MODE_PRIVATE).edit();
         // Null or empty fields keep the previously stored value.
         if(!AppUtils.isNullOrEmpty(versionInfo.getDomainUrlCms())) {
            editor.putString("DOMAIN_URL_CMS", versionInfo.getDomainUrlCms());
         }

         if(!AppUtils.isNullOrEmpty(versionInfo.getDomainUrlMobProfile())) {
            editor.putString("DOMAIN_NAME", versionInfo.getDomainUrlMobProfile());
         }

         if(!AppUtils.isNullOrEmpty(versionInfo.getDomainUrlMobBooking())) {
            editor.putString("DOMAIN_BOOKING_NAME", versionInfo.getDomainUrlMobBooking());
         }

         // Each numeric field is parsed only after the null check and ContainerActivity.isNumeric.
         // A value such as "abc" therefore leaves the stored int as it was instead of reaching
         // Integer.valueOf, which would throw NumberFormatException.
         if(versionInfo.getSearchDefaultAdult() != null && ContainerActivity.isNumeric(versionInfo.getSearchDefaultAdult())) {
            editor.putInt("DEFAULT_ADULT", Integer.valueOf(versionInfo.getSearchDefaultAdult()));
         }

         if(versionInfo.getSearchDefaultChild() != null && ContainerActivity.isNumeric(versionInfo.getSearchDefaultChild())) {
            editor.putInt("DEFAULT_CHILD", Integer.valueOf(versionInfo.getSearchDefaultChild()));
         }

         if(versionInfo.getSearchMaxAdult() != null && ContainerActivity.isNumeric(versionInfo.getSearchMaxAdult())) {
            editor.putInt("MAX_ADULT", Integer.valueOf(versionInfo.getSearchMaxAdult()));
         }

         if(versionInfo.getSearchMaxChild() != null && ContainerActivity.isNumeric(versionInfo.getSearchMaxChild())) {
            editor.putInt("MAX_CHILD", Integer.valueOf(versionInfo.getSearchMaxChild()));
         }

         if(versionInfo.getSearchMaxNight() != null && ContainerActivity.isNumeric(versionInfo.getSearchMaxNight())) {
            editor.putInt("MAX_NIGHT", Integer.valueOf(versionInfo.getSearchMaxNight()));
         }

         if(versionInfo.getSearchMaxPax() != null && ContainerActivity.isNumeric(versionInfo.getSearchMaxPax())) {
            editor.putInt("MAX_PAX", Integer.valueOf(versionInfo.getSearchMaxPax()));
         }

         if(versionInfo.getSearchChildAgeMax() != null && ContainerActivity.isNumeric(versionInfo.getSearchChildAgeMax())) {
            editor.putInt("CHILD_AGE_MAX", Integer.valueOf(versionInfo.getSearchChildAgeMax()));
         }

         if(versionInfo.getSearchChildAgeDefault() != null && ContainerActivity.isNumeric(versionInfo.getSearchChildAgeDefault())) {
            editor.putInt("CHILD_AGE_DEFAULT", Integer.valueOf(versionInfo.getSearchChildAgeDefault()));
         }

         if(versionInfo.getSourceidDelay() != null && ContainerActivity.isNumeric(versionInfo.getSourceidDelay())) {
            editor.putInt("NB_JOURS_VALIDITE_SOURCEID", Integer.valueOf(versionInfo.getSourceidDelay()));
         }

         if(versionInfo.getMerchantidDelay() != null && ContainerActivity.isNumeric(versionInfo.getMerchantidDelay())) {
            editor.putInt("NB_JOURS_VALIDITE_MERCHANTID", Integer.valueOf(versionInfo.getMerchantidDelay()));
         }

         if(versionInfo.getCodePromoDelay() != null && ContainerActivity.isNumeric(versionInfo.getCodePromoDelay())) {
            editor.putInt("NB_JOURS_VALIDITE_CODEPROMO", Integer.valueOf(versionInfo.getCodePromoDelay()));
         }

         // commit blocks until the values are stored, so they are in place before AppConfig.init
         // runs with the default locale's language code, for example "fr".
         editor.commit();
         String language = Locale.getDefault().getLanguage();
         AppConfig.init(this.activity.getApplicationContext(), language);
         // Only a visible home screen is recreated to show the new configuration. Other screens
         // are left as they are (one a deep link has just committed included).
         this.activity.getSupportFragmentManager().executePendingTransactions();
         if(this.activity.getCurrentFragment() instanceof HomeFragment) {
            this.activity.showFragment(new HomeFragment(), false, false, 0, 0, 0, 0);
         } else if(this.activity.getCurrentFragment() instanceof HomeFragment2) {
            this.activity.showFragment(new HomeFragment2(), false, false, 0, 0, 0, 0);
         }
      }

   }

   /**
    * The result must be a Pair, and any other type fails the cast.
    */
   @Override
   public void onResult(Object result) {
      this.onConfigReceived((Pair)result);
   }
}
