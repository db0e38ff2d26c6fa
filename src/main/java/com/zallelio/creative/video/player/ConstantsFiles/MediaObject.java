/*
 * Pairs a file's display name with its MediaType; only the name is exposed, and VideoAdapter shows
 * it.
 */
package com.zallelio.creative.video.player.ConstantsFiles;

/**
 * One media file from MediaStore.
 */
public class MediaObject {

    private String name;
    private MediaType mediaType;

    public MediaObject(String name, MediaType mediaType) {
        this.name = name;
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }
}
