/*
 * Static helpers for terms storage: recursive file deletion, the path of the TERMS_SETTINGS
 * shared-preferences XML file under the app's data directory, and a text label for an integer
 * consent state.
 */
package app.consent2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public final class TermsFileUtils {
   // Deletes a file, or every file below a directory; the directory itself is kept.
   public static boolean deleteRecursively(File file) {
      boolean deleted;
      if (file.isDirectory()) {
         String[] children = file.list();
         deleted = true;
         for (String child : children) {
            // A child that fails to delete turns the result false, but the loop keeps deleting the
            // rest; an empty directory yields true.
            if (deleteRecursively(new File(file, child)) && deleted) {
               deleted = true;
            } else {
               deleted = false;
            }
         }
      } else {
         deleted = file.delete();
      }

      return deleted;
   }

   @SuppressLint({"SdCardPath"})
   public static String termsSettingsPath(Context context) {
      // The path is joined from the fixed /data/data/ prefix, the package name, /shared_prefs/,
      // the TERMS_SETTINGS file name and .xml, rather than being asked from the Context.
      StringBuilder builder = new StringBuilder("/data/data/");
      builder.append(context.getPackageName());
      builder.append("/shared_prefs/");
      builder.append("com.lorrafen.ads.TERMS_SETTINGS");
      builder.append(".xml");
      return builder.toString();
   }

   public static String describeConsent(int state) {
      String description;
      // -1 gives rejected, 1 gives accepted, and any other value, such as 0, gives unknown.
      if (state != -1) {
         if (state != 1) {
            description = "unknown";
         } else {
            description = "accepted";
         }
      } else {
         description = "rejected";
      }

      return description;
   }
}
