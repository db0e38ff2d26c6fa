package com.zallelio.creative.video.player.ConstantsFiles;

/**
 * One media file from MediaStore.
 */
public class MediaObject {

    private long id;
    private String name;
    private String path;
    private MediaType mediaType;

    public MediaObject(long id, String name, String path, MediaType mediaType) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }
}
