/*
 * Shows a vertical RecyclerView of video names, built once in onCreate from loadVideos, which
 * subclasses override to change the data source. By default it shows the shared Util.generalData
 * list, so that list has to be filled before this screen starts.
 */
package com.zallelio.creative.video.player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallelio.creative.video.player.Adapters.VideoAdapter;
import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;
import com.zallelio.creative.video.player.Utility.Util;

import java.util.ArrayList;

/**
 * Lists the videos of the folder that ActivityMainFolders put into Util.generalData, in that order.
 */
public class ActivityMainFolderFiles extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_files);

        RecyclerView listVideos = findViewById(R.id.listview_videos);
        listVideos.setLayoutManager(new LinearLayoutManager(this));
        listVideos.setAdapter(new VideoAdapter(this, loadVideos()));
    }

    /**
     * Returns the static list itself, so the adapter holds that same object.
     */
    protected ArrayList<MediaObject> loadVideos() {
        return Util.generalData;
    }
}
