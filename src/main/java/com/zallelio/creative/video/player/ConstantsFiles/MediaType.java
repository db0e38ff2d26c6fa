/*
 * Kind tag for MediaObject; VIDEO is its only constant.
 */
package com.zallelio.creative.video.player.ConstantsFiles;

public enum MediaType {
    VIDEO
}
