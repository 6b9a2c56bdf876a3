/*
 * Forwards an uninstall request for the package named in the EXTRA_PACKAGE_NAME extra. It builds a
 * "package:<name>" URI, starts ACTION_DELETE in a new task and finishes at once, so this activity
 * never shows a screen of its own.
 */
package com.miui.control.panel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UninstallActivity extends Activity {

    public static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Bundle extras = getIntent().getExtras();
        String packageName = extras.getString(EXTRA_PACKAGE_NAME);
        
        Uri packageURI = Uri.fromParts("package",packageName, null);
        
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        
        uninstallIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        startActivity(uninstallIntent);
        finish();
    }
}
