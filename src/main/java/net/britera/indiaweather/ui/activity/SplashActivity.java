/*
 * Shows a fullscreen splash while getting location ready. Each resume asks for fine-location
 * permission if it is missing, then checks that the GPS or network provider is on. With a provider
 * on, MainActivity opens after two seconds and this screen finishes. Otherwise a dialog offers the
 * location settings, and the next resume repeats the checks. mPermissionAnswered keeps the
 * permission answer and onResume from both driving the flow.
 */
package net.britera.indiaweather.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import net.britera.indiaweather.R;
import net.britera.indiaweather.app.Constants;

public class SplashActivity extends AppCompatActivity {

    // Set by the permission answer; the resume that follows the permission dialog leaves the flow
    // to onRequestPermissionsResult.
    private boolean mPermissionAnswered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    /**
     * Before API 23 permissions are granted at install, so only the provider check runs. From API
     * 23 a missing grant starts a request, and the flow continues in onRequestPermissionsResult.
     */
    private void askForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Constants.Permissions.mLocationPermission[0])
                    != PackageManager.PERMISSION_GRANTED) {

                // Request code 1 is the only case that onRequestPermissionsResult handles.
                requestPermissions(Constants.Permissions.mLocationPermission, 1);

            } else {
                checkForLocation();
            }
        } else {
            checkForLocation();
        }

    }

    private void checkForLocation() {

        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // A provider query that throws counts as disabled, since the flag keeps its false default.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Either provider is enough to go on; the dialog appears only when both are off.
        if (!gps_enabled && !network_enabled) {
            // notify user
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_location))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.txt_enable_location), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Opening settings pauses this screen, and onResume on return runs the
                            // permission and provider checks again.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel only closes the dialog, so the splash stays up and nothing
                            // reruns until the next resume.
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else {
            splashTimeOut();
        }

    }

    private void splashTimeOut() {
        // The Handler is created on the main thread here, so the runnable starts MainActivity on
        // that thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);

                // close this activity
                finish();

            }   // 2 seconds
        }, 2000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings screen continues the flow. Returning
        // from the permission dialog does not: onRequestPermissionsResult has already answered.
        if (mPermissionAnswered)
            mPermissionAnswered = false;
        else
            askForPermission();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case 1:
                mPermissionAnswered = true;
                // An empty result array means the request was interrupted, so permission is asked
                // again. A denial stops here, and the resume that follows only clears
                // mPermissionAnswered.
                if (grantResults.length > 0) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        checkForLocation();

                } else
                    requestPermissions(Constants.Permissions.mLocationPermission, 1);
                break;
        }
    }

}
