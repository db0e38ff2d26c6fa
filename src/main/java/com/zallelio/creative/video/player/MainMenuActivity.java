/*
 * Shows the home menu, with entries for all videos, video folders and rating the app. On API 23
 * and above the two video screens open only if WRITE_EXTERNAL_STORAGE is granted. Otherwise a tap
 * only requests the permission, and the user must tap again once it is granted. Rate opens the
 * store app through a market URI and falls back to a web link. Also holds interstitial helpers, a
 * timed progress dialog and a connectivity check.
 */
package com.zallelio.creative.video.player;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE_PERMS = 303;

    /**
     * To identify which type of files we are listing
     */
    public static int FILETYPEPOSITION;

    ImageButton btnAbout;
    RelativeLayout nav_all_videos, nav_folders, nav_rate_us;

    /**
     * Used to show an interstitial ad
     */
    private InterstitialAd mInterstitialAd;
    public static String rateAppLink = "https://play.google.com/store/apps/details?id=com.zallelio.creative.video.player";

    /**
     * Ad Mob ads
     */
    private AdView adView;
    private RelativeLayout ADD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        nav_all_videos = findViewById(R.id.nav_all_videos);
        nav_folders = findViewById(R.id.nav_folders);
        nav_rate_us = findViewById(R.id.nav_rate_us);

        nav_rate_us.setOnClickListener(this);

        nav_all_videos.setOnClickListener(this);
        nav_folders.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_all_videos:
                // Runtime permissions exist only from API 23, so older devices open the screen
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!hasPermissions()) {
                        // Only asks; the result callback does not navigate, so the screen opens on
                        // the next tap.
                        requestNecessaryPermissions();
                    } else {
                        startActivity(new Intent(MainMenuActivity.this, ActivityMainAllVideosFiles.class));
                    }
                } else {
                    startActivity(new Intent(MainMenuActivity.this, ActivityMainAllVideosFiles.class));
                }
                break;
            case R.id.nav_folders:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!hasPermissions()) {
                        requestNecessaryPermissions();
                    } else {
                        startActivity(new Intent(MainMenuActivity.this, ActivityMainFolders.class));
                    }
                } else {
                    startActivity(new Intent(MainMenuActivity.this, ActivityMainFolders.class));
                }
                break;
            case R.id.nav_rate_us:
                // Built from the running package name, so the link follows whatever package the
                // app is installed as.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack; NEW_DOCUMENT with
                // MULTIPLE_TASK launches it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateAppLink)));
                }
                break;

        }
    }

    public void showProgress() {

        // Not cancelable, so it stays up until the timed dismiss below.
        final ProgressDialog dlg = new ProgressDialog(MainMenuActivity.this);
        dlg.setMessage("Loading Ads...");
        dlg.setCancelable(false);
        dlg.show();

        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a thread with one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
            }
        }, 5000); // 1000 = 1sec
    }

    private boolean hasPermissions() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        for (String perm : perms) {
            // Returns false at the first permission not granted; all must pass for true.
            if (checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestNecessaryPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(perms, REQUEST_CODE_STORAGE_PERMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean allPermissionGranted;
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PERMS:
                allPermissionGranted = true;
                // ANDs every result, so a single denial makes it false. An empty grantResults
                // array, as when the request is interrupted, leaves it true.
                for (int result : grantResults) {
                    allPermissionGranted = allPermissionGranted && (result == PackageManager.PERMISSION_GRANTED);
                }
                break;
            default:
                // Results for other request codes are treated as granted and ignored.
                allPermissionGranted = true;
                break;
        }

        if (allPermissionGranted) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Shown only when the system says a rationale applies; a denial without one ends
            // silently.
            Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    private void requestNewInterstitial() {

        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {

        // Show the ad if it's ready. Otherwise reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    public void onBackPressed() {
        if (adView != null) {
            adView.resume();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because adView may never be assigned, in which case this is a no-op.
        if (adView != null) {
            adView.resume();
        }

    }
}
