/*
 * Supplies its own rows to the folder screen's list: loadVideos queries every video under
 * MediaStore's external content URI, newest date taken first, and maps each row to a VIDEO
 * MediaObject.
 */
package com.zallelio.creative.video.player;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;
import com.zallelio.creative.video.player.ConstantsFiles.MediaType;
import com.zallelio.creative.video.player.Utility.Utils;

import java.util.ArrayList;

/**
 * Lists every video in MediaStore, newest first, in the same rows as a folder's videos.
 */
public class ActivityMainAllVideosFiles extends ActivityMainFolderFiles {

    @Override
    protected ArrayList<MediaObject> loadVideos() {
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<MediaObject> videos = Utils.extractMediaList(videoCursor, MediaType.VIDEO);
        // Closing after extraction works because the list holds only Strings already read from the
        // cursor.
        videoCursor.close();
        return videos;
    }
}
