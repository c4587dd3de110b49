/*
 * Sends the app on to MainActivity once READ_EXTERNAL_STORAGE is held or has been asked for,
 * finishing itself either way.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for READ_EXTERNAL_STORAGE when it isn't held, then moves on to MainActivity. The system
 * picker works without it, so a refusal moves on too.
 */
public class PermissionActivity extends Activity {

    private static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(READ) == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            // The request code 1 is not checked when the answer comes back.
            requestPermissions(new String[]{READ}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant and refusal are treated alike, and grantResults is never read.
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
