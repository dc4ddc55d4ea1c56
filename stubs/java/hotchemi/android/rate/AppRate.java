// Stand-in for hotchemi.android.rate.AppRate (Android-Rate), with only what MainActivity calls. State is
// kept in the SharedPreferences file "app_rate": "install_date" (ms of the first monitor()),
// "launch_times" (monitor() calls) and "done" (true once the user rated or declined).
package hotchemi.android.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public final class AppRate {

    private static final String PREFS = "app_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_DONE = "done";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppRate instance;

    private Context context;
    private int installDays = 10;
    private int launchTimes = 10;
    private boolean showLaterButton = true;
    private boolean debug;

    private AppRate() {
    }

    /**
     * The settings are kept for the process; the static call below reads them.
     */
    public static synchronized AppRate with(Context context) {
        if (instance == null) {
            instance = new AppRate();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        this.showLaterButton = showLaterButton;
        return this;
    }

    /**
     * In debug the dialog shows on every call, whatever the conditions.
     */
    public AppRate setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Stores the first-launch date once and counts this launch.
     */
    public void monitor() {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /**
     * Shows the rating dialog in the given theme once both the install days and the launch times
     * are reached, unless the user already rated or declined. Returns whether it showed.
     */
    public static boolean showRateDialogIfMeetsConditions(final Activity activity, int themeResId) {
        AppRate appRate = with(activity);
        SharedPreferences prefs = prefs(activity);
        boolean conditionsMet = !prefs.getBoolean(KEY_DONE, false)
                && System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                        >= appRate.installDays * DAY_MILLIS
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= appRate.launchTimes;
        if (!appRate.debug && !conditionsMet) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeResId)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDone(activity);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDone(activity);
                    }
                });
        if (appRate.showLaterButton) {
            // Later only closes the dialog; it shows again on a later call.
            builder.setNeutralButton("Remind me later", null);
        }
        builder.show();
        return true;
    }

    private static void setDone(Context context) {
        prefs(context).edit().putBoolean(KEY_DONE, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
