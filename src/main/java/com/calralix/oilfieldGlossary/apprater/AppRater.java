/*
 * Keeps a launch count and a first-launch time in the private "apprater" preferences, and shows a
 * rating dialog once both thresholds pass. app_launched is meant to run on each launch: it updates
 * the counters, then picks the normal or remind-later thresholds by the REMIND_LATER flag. Rating,
 * or choosing not to be reminded, sets DONT_SHOW_AGAIN, which stops all counting. Remind-later
 * resets the count and the start time. dontRemindButtonVisible is a static switch that is read
 * when the dialog is built.
 */
package com.calralix.oilfieldGlossary.apprater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.calralix.oilfieldGlossary.R;

/**
 * Asks for a rating once the app has been launched often enough over enough days.
 */
public class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";
    private static final String REMIND_LATER = "remind_later";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_first_launch";
    /**
     * Milliseconds per day; because it is a long, days * DAY_MILLIS below is computed in long
     * arithmetic.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Off unless set, and with it off the dialog has only the rate and remind-later buttons.
     */
    private static boolean dontRemindButtonVisible;

    public static void setDontRemindButtonVisible(boolean visible) {
        dontRemindButtonVisible = visible;
    }

    /**
     * Counts this launch. After "remind me later" the counting starts again against the
     * remind-later figures.
     */
    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt,
                                    int daysUntilPromptForRemindLater, int launchesUntilPromptForRemindLater) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once set, nothing is counted or shown again; no code here clears the flag.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        // This launch is counted before the check, so with launchesUntilPrompt 5 the fifth call
        // can already show the dialog.
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        // Zero means no launch has been recorded yet, so the first call stamps the current time.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).apply();

        boolean remindLater = prefs.getBoolean(REMIND_LATER, false);
        int days = remindLater ? daysUntilPromptForRemindLater : daysUntilPrompt;
        int launches = remindLater ? launchesUntilPromptForRemindLater : launchesUntilPrompt;
        // Both conditions must hold. With days 3, launches 5 and a first launch at time T, a fifth
        // launch at T+1 day shows nothing, and a sixth at T+3 days shows the dialog. Closing the
        // dialog without a button writes nothing, so it shows again on the next launch.
        if (launchCount >= launches && System.currentTimeMillis() >= firstLaunch + days * DAY_MILLIS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rating ends all prompts before the store page opens.
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        rateNow(context);
                    }
                })
                .setNeutralButton(R.string.rate_remind_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restarts both the count and the start time from now. The REMIND_LATER
                        // flag stays set, so later launches always use the remind-later
                        // thresholds.
                        prefs.edit().putBoolean(REMIND_LATER, true).putLong(LAUNCH_COUNT, 0)
                                .putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                });
        if (dontRemindButtonVisible) {
            builder.setNegativeButton(R.string.rate_dont_remind, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                }
            });
        }
        // Showing an AlertDialog needs a context that can host a window, such as an Activity.
        builder.show();
    }

    public static void rateNow(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
