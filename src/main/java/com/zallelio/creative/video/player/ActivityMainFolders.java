/*
 * Lists the device's video folders in a RecyclerView, one entry per media bucket. Each entry
 * carries a name, date, file path and video count. getVideoList reads every video newest first and
 * keeps the first row of each bucket. It counts that bucket's videos with a second query, then
 * setData binds the shared list to a FolderAdapter. Tapping a folder runs initVideoImages, which
 * puts that folder's videos in the static Util.generalData and then starts
 * ActivityMainFolderFiles. Swipe-to-refresh empties the list and reloads it a second later. The
 * menu switches the grid between one and three columns.
 */
package com.zallelio.creative.video.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zallelio.creative.video.player.Adapters.FolderAdapter;
import com.zallelio.creative.video.player.Adapters.GalleryPhotoAlbum;
import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;
import com.zallelio.creative.video.player.ConstantsFiles.MediaType;
import com.zallelio.creative.video.player.Utility.Util;
import com.zallelio.creative.video.player.Utility.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class ActivityMainFolders extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private RecyclerView lvPhotoAlbum;
    /**
     * Used to show an interstitial ad
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Ad Mob ads
     */
    private View adContainer;
    private AdView adView;

    /**
     * One entry per bucket, in newest-first order. The same instance is handed to every
     * FolderAdapter, so clearing or adding to it changes what the adapter shows once it is
     * notified or re-bound.
     */
    private ArrayList<GalleryPhotoAlbum> arrayListAlbums;
    private RelativeLayout ADD;
    private FolderAdapter galleryAlbumAdapter;
    private boolean isImage = true;
    SwipeRefreshLayout refreshLayout;
    /**
     * Shared by the adapter, the RecyclerView and the menu toggle, so a span change made through
     * it takes effect on the visible list.
     */
    private GridLayoutManager gridLayoutManager;
    private Cursor mVideoCursor = null;
    /**
     * Rebuilt on each folder tap from that folder's query, then published through
     * Util.generalData.
     */
    private ArrayList<MediaObject> cursorData;
    int x = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Starts with one column, which shows the folders as a list; the menu action moves it
        // between 1 and 3.
        gridLayoutManager = new GridLayoutManager(ActivityMainFolders.this, 1);


        Toolbar toolbar = findViewById(R.id.toolbarFolder);

        toolbar.setTitle(getString(R.string.folders));
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back__24dp);

        setSupportActionBar(toolbar);

        lvPhotoAlbum = findViewById(R.id.listview_folders);

        refreshLayout = findViewById(R.id.refreshlayout);

        arrayListAlbums = new ArrayList<>();


        // Must come after lvPhotoAlbum, gridLayoutManager and arrayListAlbums are assigned,
        // because getVideoList ends in setData, which binds all three.
        getVideoList();
        isImage = false;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                hideRefreshProgressBar();

            }
        });

        // Replaces any adapter setData just created, over the same list, so the loaded folders
        // stay visible.
        galleryAlbumAdapter = new FolderAdapter(this, arrayListAlbums, gridLayoutManager);
        lvPhotoAlbum.setLayoutManager(gridLayoutManager);
        lvPhotoAlbum.setAdapter(galleryAlbumAdapter);
        lvPhotoAlbum.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), lvPhotoAlbum, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes arrayListAlbums directly, which holds because the adapter
                // renders that same list in the same order.
                initVideoImages(arrayListAlbums.get(position).getBucketId());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_folder:

                // switchIcon reads the span count after it has changed, so the icon it sets
                // matches the new layout, e.g. ic_span_3 once the grid has 3 columns.
                switchLayout();
                switchIcon(item);

                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void switchLayout() {
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(3);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
    }

    private void switchIcon(MenuItem item) {
        if (gridLayoutManager.getSpanCount() == 3) {
            item.setIcon(getResources().getDrawable(R.drawable.ic_span_3));
        } else {
            item.setIcon(getResources().getDrawable(R.drawable.ic_span_1));
        }
    }


    /**
     * Clears the folder list first because getVideoList appends to it; without the clear every
     * refresh would add each folder again. A fresh adapter is bound at once so the emptied list
     * shows while the reload waits.
     */
    public void hideRefreshProgressBar() {
        arrayListAlbums.clear();
        galleryAlbumAdapter = new FolderAdapter(ActivityMainFolders.this, arrayListAlbums, gridLayoutManager);
        lvPhotoAlbum.setLayoutManager(gridLayoutManager);
        lvPhotoAlbum.setAdapter(galleryAlbumAdapter);

        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                // The reload runs only while the spinner is active, as it is when called from
                // onRefresh. It happens 1000 ms later on the UI thread, then the spinner is
                // stopped.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getVideoList();
                        isImage = false;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setEnabled(true);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Counts the videos in the given album.
     */
    private int videoCountByAlbum(long albumId) {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getApplicationContext().getContentResolver();
        int count = 0;

        String vSelection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] vSelectionArgs = new String[]{String.valueOf(albumId)};
        String vPhotoSortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";


        try {

            // The selection limits rows to one bucket, so the row count is the video count. If the
            // query throws, count keeps its initial 0.
            Cursor videocursor = cr.query(videoUri, null, vSelection, vSelectionArgs, vPhotoSortOrder);
            // Equivalent to taking getCount directly: a bucket with 5 videos yields 5, an empty
            // one yields 0.
            if (videocursor.getCount() > 0) {
                count = videocursor.getCount();
            } else {
                count = 0;
            }
            videocursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    private void getVideoList() {
        // Only the four columns read below are requested for the whole-library scan.
        String[] projection = new String[]{
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.MediaColumns.DATA};


        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // Newest video first; the first row of each bucket makes its entry
        Cursor pictureCursor = getApplicationContext().getContentResolver().query(videoUri,
                projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // add returns false for an id already seen, so later, older rows of a bucket are skipped.
        // Example: rows of buckets 7, 7, 9 give two albums, built from the first and third rows.
        HashSet<Long> bucketIds = new HashSet<>();

        Log.v("ListingImages", " query count=" + pictureCursor.getCount());

        if (pictureCursor.moveToFirst()) {
            int bucketColumn = pictureCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

            int dateColumn = pictureCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int dataColumn = pictureCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int bucketIdColumn = pictureCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);

            do {
                // Get the field values
                String bucketName = pictureCursor.getString(bucketColumn);
                String date = pictureCursor.getString(dateColumn);
                String data = pictureCursor.getString(dataColumn);
                long bucketId = pictureCursor.getInt(bucketIdColumn);

                // Rows whose bucket name is null or empty are dropped before their id is recorded.
                if (bucketName != null && bucketName.length() > 0 && bucketIds.add(bucketId)) {
                    GalleryPhotoAlbum iPA = new GalleryPhotoAlbum();
                    iPA.setBucketId(bucketId);
                    iPA.setBucketName(bucketName);
                    iPA.setDateTaken(date);
                    iPA.setData(data);
                    // Runs one extra count query for each new folder, so 10 folders cost 11
                    // queries in all.
                    iPA.setTotalCount(videoCountByAlbum(bucketId));
                    arrayListAlbums.add(iPA);
                    Log.v("ListingImages", " bucket=" + bucketName
                            + "  date_taken=" + date + "  _data=" + data
                            + " bucket_id=" + bucketId);

                }
            } while (pictureCursor.moveToNext());
        }
        pictureCursor.close();
        setData();
    }

    /**
     * Setting data on view.
     */
    private void setData() {

        // With an empty list nothing is re-bound, so whatever adapter is already attached stays in
        // place.
        if (arrayListAlbums.size() > 0) {
            if (galleryAlbumAdapter == null) {
                galleryAlbumAdapter = new FolderAdapter(ActivityMainFolders.this, arrayListAlbums, gridLayoutManager);
            } else {
                galleryAlbumAdapter.notifyDataSetChanged();
            }

            lvPhotoAlbum.setLayoutManager(gridLayoutManager);
            lvPhotoAlbum.setAdapter(galleryAlbumAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Opens the folder first, then shows an ad if one is loaded or starts loading one.
        initVideoImages(arrayListAlbums.get(position).getBucketId());
        showInterstitial();

    }


    /**
     * Loads the videos of the given folder and opens them in ActivityMainFolderFiles.
     */
    private void initVideoImages(long bucketId) {
        try {
            ContentResolver cr = getApplicationContext().getContentResolver();
            String vSelection = MediaStore.Video.Media.BUCKET_ID + " = ?";
            String[] vSelectionArgs = new String[]{String.valueOf(bucketId)};
            String vPhotoSortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
            // A null projection returns every column, leaving Utils.extractMediaList free to read
            // whatever fields it needs.
            mVideoCursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, vSelection, vSelectionArgs, vPhotoSortOrder);

            // A folder with no videos opens nothing; the cursor is still closed below.
            if (mVideoCursor.getCount() > 0) {
                cursorData = new ArrayList<>();
                cursorData.addAll(Utils.extractMediaList(mVideoCursor, MediaType.VIDEO));
                Intent i = new Intent(ActivityMainFolders.this, ActivityMainFolderFiles.class);
                // Set before startActivity so the list is already in place when the next screen is
                // created.
                Util.generalData = cursorData;
                startActivity(i);
            }
            mVideoCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestNewInterstitial() {

        // Skips a new request while one is in flight or an ad is ready, so repeated calls do not
        // stack loads.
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
            // The ad loaded here is the one a later call can show.
            requestNewInterstitial();
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network; true while connected or still connecting.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
