package com.miui.control.panel;

import android.preference.Preference;

class ShowResetDialogListener implements Preference.OnPreferenceClickListener {
    final ServiceStarterActivity activity;

    ShowResetDialogListener(ServiceStarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // 1 must match DIALOG_RESET_SETTINGS in ServiceStarterActivity.
        activity.showDialog(1);
        return false;
    }
}
