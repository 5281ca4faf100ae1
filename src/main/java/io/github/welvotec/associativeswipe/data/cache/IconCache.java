/*
 * Caches shortcut icons in a process-wide singleton, in a concurrent map backed by one PNG file
 * per key under the app's icons folder. put writes to memory and to disk. get tries memory first
 * and, after a restart, decodes the file once and keeps it in memory. The key is used directly as
 * the file name.
 */
package io.github.welvotec.associativeswipe.data.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.github.welvotec.associativeswipe.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Icons of stored shortcuts, kept in memory and as PNG files in the app's files folder so they
 * outlive the process.
 */
public class IconCache {

    private static final IconCache INSTANCE = new IconCache();

    /**
     * A concurrent map lets calls from several threads share the cache without a lock. It accepts
     * no null keys or values, so put with a null icon throws.
     */
    private final Map<String, Bitmap> icons = new ConcurrentHashMap<>();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Bitmap icon) {
        icons.put(key, icon);
        File file = file(key);
        // Creates the icons folder on first use. A false result is ignored, because mkdirs also
        // returns false when the folder already exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write deletes the partial file, so get never decodes a truncated PNG. The
            // icon still stays in memory for this process.
            file.delete();
        }
    }

    /** The icon stored under key, or null. */
    public Bitmap get(String key) {
        Bitmap icon = icons.get(key);
        // On a memory miss the file is decoded and kept. If decoding yields null, nothing is
        // cached, and the next call reads the disk again.
        if (icon == null && file(key).exists()) {
            icon = BitmapFactory.decodeFile(file(key).getPath());
            if (icon != null) {
                icons.put(key, icon);
            }
        }
        return icon;
    }

    private static File file(String key) {
        return new File(new File(App.getInstance().getFilesDir(), "icons"), key + ".png");
    }
}
