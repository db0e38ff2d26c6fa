/*
 * Robolectric tests for the folder screen, run against MediaStoreProvider filled with four videos
 * before each test. They check the folder rows and counts, the column toggle, the refresh reload,
 * and that tapping a folder fills Util.generalData and opens ActivityMainFolderFiles. They also
 * check that RecyclerItemClickListener reports only taps and long presses on items, and that the
 * back arrow finishes the screen. fillStore and rows are static so MainMenuActivityTest can reuse
 * them.
 */
package com.zallelio.creative.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;
import com.zallelio.creative.video.player.Utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainFoldersTest {

    private ActivityMainFolders folders;
    private RecyclerView list;

    /** Registers the media store stand-in and fills it: Camera (2 videos), Movies (1), one without a bucket name. */
    static void fillStore() {
        // Registering again gives a new provider whose onCreate makes an empty in-memory table, so
        // each test starts from zero rows.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Dates set every expected order. Movies (300) comes before Camera (newest 200), and
        // inside Camera c.mp4 (200) comes before a.mp4 (100). d.mp4 (400) leads the all-videos
        // list, but with its empty bucket name it is missing from the folder list.
        addVideo("a.mp4", 1, "Camera", 100);
        addVideo("b.mp4", 2, "Movies", 300);
        addVideo("c.mp4", 1, "Camera", 200);
        addVideo("d.mp4", 3, "", 400);
    }

    private static void addVideo(String name, long bucketId, String bucket, long dateTaken) {
        ContentValues values = new ContentValues();
        // Keys match the columns of the provider's video table; the path joins bucket and name,
        // e.g. /sdcard/Camera/a.mp4.
        values.put("_display_name", name);
        values.put("_data", "/sdcard/" + bucket + "/" + name);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucket);
        values.put("datetaken", dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The text of each shown row, its TextViews joined by a space. */
    static List<String> rows(RecyclerView list) {
        // Idling the main looper first lets posted updates and layout finish, so the children read
        // are current.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A video row is itself a TextView; a folder row is a group whose first two children
            // are the name and the count, e.g. "Camera 2 videos".
            if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            } else {
                ViewGroup group = (ViewGroup) row;
                rows.add(((TextView) group.getChildAt(0)).getText() + " " + ((TextView) group.getChildAt(1)).getText());
            }
        }
        return rows;
    }

    private static void touch(RecyclerView list, int action, float x, float y, long downTime) {
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(RecyclerView list, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        // An up right after the down at the same spot, sharing its downTime, reads as one tap, not
        // a long press.
        touch(list, MotionEvent.ACTION_DOWN, x, y, downTime);
        touch(list, MotionEvent.ACTION_UP, x, y, downTime);
    }

    @Before
    public void openFolders() {
        fillStore();
        // setup() runs create, start and resume, so the folder list is loaded and laid out before
        // each test.
        folders = Robolectric.buildActivity(ActivityMainFolders.class).setup().get();
        list = folders.findViewById(R.id.listview_folders);
    }

    @Test
    public void listsEachNamedFolderWithItsCountNewestFirst() {
        assertEquals(Arrays.asList("Movies 1 video", "Camera 2 videos"), rows(list));
    }

    @Test
    public void menuSwitchesColumnsIconAndItemLayout() {
        MenuItem item = ((Toolbar) folders.findViewById(R.id.toolbarFolder)).getMenu().findItem(R.id.action_folder);
        assertEquals(R.drawable.ic_span_1, shadowOf(item.getIcon()).getCreatedFromResId());

        // Each selection toggles the span, to 3 and then back to 1, and the icon follows it. The
        // first item's root is vertical as a grid cell and horizontal as a list row, which shows
        // the other layout was inflated.
        int[] spans = {3, 1};
        int[] icons = {R.drawable.ic_span_3, R.drawable.ic_span_1};
        int[] orientations = {LinearLayout.VERTICAL, LinearLayout.HORIZONTAL};
        for (int i = 0; i < spans.length; i++) {
            folders.onOptionsItemSelected(item);
            rows(list);
            assertEquals(spans[i], ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(icons[i], shadowOf(item.getIcon()).getCreatedFromResId());
            assertEquals(orientations[i], ((LinearLayout) list.getChildAt(0)).getOrientation());
        }
    }

    @Test
    public void refreshEmptiesTheListThenReloadsItOnce() {
        SwipeRefreshLayout refresh = folders.findViewById(R.id.refreshlayout);
        refresh.setRefreshing(true);
        // The adapter has to be empty at once; after a one-second idle the folders return exactly
        // once and the spinner is off.
        folders.hideRefreshProgressBar();
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Movies 1 video", "Camera 2 videos"), rows(list));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tappingAFolderOpensItsVideosNewestFirst() {
        // Child 1 is Camera because Movies sorts first; the 10-pixel offsets keep the tap inside
        // that row.
        View camera = list.getChildAt(1);
        tap(list, camera.getX() + 10, camera.getY() + 10);

        List<String> names = new ArrayList<>();
        for (MediaObject video : Util.generalData) {
            names.add(video.getName());
        }
        // The tapped folder's videos are expected newest first, c.mp4 (200) before a.mp4 (100).
        assertEquals(Arrays.asList("c.mp4", "a.mp4"), names);
        Intent started = shadowOf(folders).getNextStartedActivity();
        assertEquals(ActivityMainFolderFiles.class.getName(), started.getComponent().getClassName());

        // Opening the started intent shows that the file screen lists that same shared list.
        ActivityMainFolderFiles files = Robolectric.buildActivity(ActivityMainFolderFiles.class, started).setup().get();
        assertEquals(names, rows(files.findViewById(R.id.listview_videos)));
    }

    @Test
    public void onlyTapsAndLongPressesOnItemsAreReported() {
        final List<String> calls = new ArrayList<>();
        // A second listener beside the screen's own records each call as text, so the kind and the
        // position can be compared.
        list.addOnItemTouchListener(new RecyclerItemClickListener(folders, list,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        calls.add("click " + position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        calls.add("long " + position);
                    }
                }));
        View movies = list.getChildAt(0);
        float x = movies.getX() + 10, y = movies.getY() + 10;

        // A tap 10 pixels above the list's bottom edge lands below both rows and has to report
        // nothing.
        tap(list, x, list.getHeight() - 10);
        long downTime = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, downTime);
        // Idling a second with the finger down lets the long-press timeout fire; the later up then
        // reports no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_UP, x, y, downTime);

        assertEquals(Arrays.asList("long 0"), calls);
        // The screen's own listener opens nothing on a long press or a touch outside the items.
        assertNull(shadowOf(folders).getNextStartedActivity());
    }

    @Test
    public void backArrowClosesTheScreen() {
        Toolbar toolbar = folders.findViewById(R.id.toolbarFolder);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(folders.isFinishing());
    }
}
