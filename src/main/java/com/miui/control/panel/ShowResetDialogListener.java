/*
 * Preference click listener that asks ServiceStarterActivity to show its reset-confirmation
 * dialog, then returns false so default click handling still runs.
 */
package com.miui.control.panel;

import android.preference.Preference;

class ShowResetDialogListener implements Preference.OnPreferenceClickListener {
    final ServiceStarterActivity activity;

    ShowResetDialogListener(ServiceStarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showDialog(ServiceStarterActivity.DIALOG_RESET_SETTINGS);
        return false;
    }
}
