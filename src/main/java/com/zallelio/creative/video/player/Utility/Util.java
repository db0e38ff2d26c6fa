package com.zallelio.creative.video.player.Utility;

import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;

import java.util.ArrayList;

public class Util {

    /**
     * The videos handed from ActivityMainFolders to ActivityMainFolderFiles.
     */
    public static ArrayList<MediaObject> generalData = new ArrayList<>();
}
