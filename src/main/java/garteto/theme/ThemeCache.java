/*
 * Thin entry point that passes a theme background path to CacheDownloader; any IOException reaches
 * the caller.
 */
package garteto.theme;

import java.io.IOException;

import garteto.download.CacheDownloader;

/**
 * Theme backgrounds in the download cache.
 */
public class ThemeCache {
    /** Downloads the background into the cache when it is not there yet. */
    public static void verify(String path) throws IOException {
        CacheDownloader.downloadResource(path);
    }
}
