/*
 * Dialog click handler that wipes the app's local data and restarts the app. It collects the
 * parent of the internal cache directory, which is the app's data directory, and the parent of the
 * external cache directory when there is one. Every child of those directories is deleted except
 * an entry named "lib". It then starts the app's launch activity in a fresh task and kills the
 * current process.
 */
package app.consent.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

import app.consent2.TermsFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClearCacheRestartListener implements DialogInterface.OnClickListener {
    public final ConsentBrowserActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.activity;

        // Delete everything in the app's data directories except the native libraries
        List<File> files = new ArrayList<>();
        File parentFile = context.getCacheDir().getParentFile();


        files.add(parentFile);
        File externalCacheDir = context.getExternalCacheDir();

        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal data directory is cleared.
        if (externalCacheDir != null) {
            parentFile = externalCacheDir.getParentFile();

            files.add(parentFile);
        }


        Iterator<File> iterator = files.iterator();

        while (iterator.hasNext()) {
            File dir = iterator.next();
            if (dir.exists()) {
                String[] names = dir.list();

                for (String name : names) {
                    // Names are compared exactly and only at the top level, so just the entry
                    // named "lib" survives and everything else is deleted recursively.
                    if (!name.equals("lib")) {
                        TermsFileUtils.deleteRecursively(new File(dir, name));
                    }
                }


            }
        }


        // Relaunch the app and terminate the current process
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // Without a launch intent the process is still killed, so the app closes without
        // restarting.
        if (launchIntent != null) {

            // CLEAR_TASK only works together with NEW_TASK; together they discard the existing
            // task so the relaunch starts at the launch screen.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

            launchIntent.setFlags(flags);
            context.startActivity(launchIntent);
        }

        // The start request is made before the process dies so the system brings the app back up.
        // The throw is reached only if exit returns.
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public ClearCacheRestartListener(ConsentBrowserActivity activity) {
        this.activity = activity;
    }
}
