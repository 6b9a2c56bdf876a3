/*
 * Shows an about screen whose entries come from an XML preference resource, and opens the
 * developer's social profile in a browser when that entry is tapped.
 */
package com.miui.control.panel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class AboutActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.about_prefs);

		Preference aboutTwitter = findPreference("about_dev_twitter");
		aboutTwitter
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://twitter.com/sample_dev"));
						startActivity(browserIntent);
						// Returning true reports the click as handled, so no further default
						// handling runs for it.
						return true;
					}

				});
	}
}
