/*
 * Classifies a path as image, audio or video by its extension. Each check lowercases the text
 * after the last dot and looks it up in a fixed list, so "clip.MP4" counts as video.
 */
package com.fennetro.core.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells the media kind of a file from its extension.
 */
public class MediaFileUtil {
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "flac");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb");

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    /**
     * A null path or a path without a dot gives "", which is in none of the lists, so all three
     * checks return false.
     */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
