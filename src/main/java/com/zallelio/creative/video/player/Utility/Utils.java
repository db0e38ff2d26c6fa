/*
 * Turns a MediaStore cursor into MediaObject items in cursor order, reading only the display name
 * column; closing the cursor is left to the caller.
 */
package com.zallelio.creative.video.player.Utility;

import android.database.Cursor;
import android.provider.MediaStore;

import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;
import com.zallelio.creative.video.player.ConstantsFiles.MediaType;

import java.util.ArrayList;

public class Utils {

    /**
     * Every row of the cursor, in its order, as a MediaObject of the given type.
     */
    public static ArrayList<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType) {
        ArrayList<MediaObject> list = new ArrayList<>();
        // An empty cursor fails moveToFirst and yields an empty list; the column index is looked
        // up once, only when rows exist.
        if (cursor.moveToFirst()) {
            int nameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            do {
                list.add(new MediaObject(cursor.getString(nameColumn), mediaType));
            } while (cursor.moveToNext());
        }
        return list;
    }
}
