/*
 * Robolectric tests for the start menu. The launcher intent opens MainMenuActivity with three
 * labelled entries, and the two list entries open their screens only while storage permission is
 * held, otherwise requesting it with code 303. A denial toasts only when a rationale is due, and
 * Rate us opens the store link, falling back to rateAppLink when nothing handles it.
 */
package com.zallelio.creative.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainMenuActivity start() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        // Each call removes the oldest started intent, so repeated calls walk through the starts
        // in order, and null means none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The start: the launcher entry of the manifest opens the menu with its three entries. */
    @Test
    public void launcherOpensTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so this fails if that entry names
        // another activity.
        Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        assertTrue(menu instanceof MainMenuActivity);
        int[] entries = {R.id.nav_all_videos, R.id.nav_folders, R.id.nav_rate_us};
        String[] words = {"All videos", "Folders", "Rate us"};
        for (int i = 0; i < entries.length; i++) {
            RelativeLayout entry = menu.findViewById(entries[i]);
            // isShown also needs every ancestor to be visible; the entry's first child holds its
            // label.
            assertTrue(entry.isShown());
            assertEquals(words[i], ((TextView) entry.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void entriesOpenTheirScreensWhenStorageIsGranted() {
        // Granting before the activity starts lets the clicks open the screens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainMenuActivity menu = start();

        menu.findViewById(R.id.nav_all_videos).performClick();
        assertEquals(ActivityMainAllVideosFiles.class.getName(), nextStarted(menu).getComponent().getClassName());
        menu.findViewById(R.id.nav_folders).performClick();
        assertEquals(ActivityMainFolders.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    private List<String> openAllVideos() {
        MainMenuActivity menu = start();
        menu.findViewById(R.id.nav_all_videos).performClick();
        // Building from the started intent runs the screen's onCreate, which queries the provider.
        Activity allVideos = Robolectric.buildActivity(ActivityMainAllVideosFiles.class, nextStarted(menu)).setup().get();
        return ActivityMainFoldersTest.rows(allVideos.findViewById(R.id.listview_videos));
    }

    @Test
    public void allVideosListsEveryVideoNewestFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Registered but empty, the provider returns no rows, so the list is empty.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        assertEquals(Collections.emptyList(), openAllVideos());

        // fillStore registers a fresh provider and adds the four videos.
        ActivityMainFoldersTest.fillStore();
        // Ordered by datetaken 400, 300, 200, 100; d.mp4 is listed even without a bucket name.
        assertEquals(Arrays.asList("d.mp4", "b.mp4", "c.mp4", "a.mp4"), openAllVideos());
    }

    @Test
    public void entriesAskForStorageAndOpenNothingWithoutIt() {
        // No permission is granted here, so each entry should ask for it instead of opening its
        // screen.
        for (int entry : new int[]{R.id.nav_all_videos, R.id.nav_folders}) {
            MainMenuActivity menu = start();
            menu.findViewById(entry).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
            assertEquals(303, request.requestCode);
            assertEquals(STORAGE, request.requestedPermissions[0]);
            // The only start is the system's permission dialog.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(menu).getAction());
            assertNull(nextStarted(menu));
        }
    }

    @Test
    public void deniedRequestToastsOnlyWhenARationaleIsDue() {
        MainMenuActivity menu = start();
        String[] perms = {STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // With no rationale due, which is the default, a denial stays silent.
        menu.onRequestPermissionsResult(303, perms, denied);
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // A grant never toasts, even with a rationale due; only the denial after it does.
        menu.onRequestPermissionsResult(303, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        menu.onRequestPermissionsResult(303, perms, denied);
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsOpensTheStoreElseTheWebLink() {
        MainMenuActivity menu = start();
        View rateUs = menu.findViewById(R.id.nav_rate_us);

        // Without check, every start succeeds: the market link is the one opened.
        rateUs.performClick();
        Intent market = nextStarted(menu);
        assertEquals(Uri.parse("market://details?id=" + menu.getPackageName()), market.getData());
        // The URI carries the package name; the flags keep the store page out of history and in
        // its own document task.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, market.getFlags());

        // With only a browser installed, the market link fails and the web link opens.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Only the web link's intent gets a matching activity; the market intent still has none.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(MainMenuActivity.rateAppLink)), browser);
        // With activity checks on, starting an intent that nothing handles throws, so the menu is
        // expected to fall back to rateAppLink.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rateUs.performClick();
        assertEquals(Uri.parse(MainMenuActivity.rateAppLink), nextStarted(menu).getData());
        // Only the web intent was recorded for this click.
        assertNull(nextStarted(menu));
    }
}
