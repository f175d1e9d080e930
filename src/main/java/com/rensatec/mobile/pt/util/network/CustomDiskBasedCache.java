package com.rensatec.mobile.pt.util.network;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Volley's disk cache in a directory of the app's cache; traverseAndErase wipes that directory
 * so that no reply of an earlier session is served again.
 */
public class CustomDiskBasedCache extends DiskBasedCache {

    private static CustomDiskBasedCache current;
    private static File cacheDir;

    public CustomDiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
        cacheDir = rootDirectory;
        current = this;
    }

    /**
     * Deletes every file under the cache directory and empties the in-memory index.
     */
    public static void traverseAndErase() {
        if (current != null) {
            current.clear();
        }
        if (cacheDir != null) {
            erase(cacheDir);
        }
    }

    private static void erase(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                erase(file);
            }
            file.delete();
        }
    }
}
