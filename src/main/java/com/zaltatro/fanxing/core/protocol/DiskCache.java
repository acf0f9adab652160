/*
 * Stores string bodies as one file per key under a directory, with a single lock so reads and
 * writes on one instance never overlap. A key maps to a file named by the key plus the version
 * number, so entries written under another version are not found. A read returns the text together
 * with the file's last-modified time, or null when there is no file. A write replaces any existing
 * file with the new body.
 */
package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.core.common.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DiskCache
{

    private DiskCache(File file, int i, int j){
        directory = file;
        version = i;
        maxSize = j;
    }

    /**
     * Creates the directory and any missing parents first; the instance then gets version 1 and a
     * size of 1024*1024*15 = 15,728,640, whatever is passed as i and j.
     */
    public static DiskCache open(File file, int i, int j){
        file.mkdirs();
        return new DiskCache(file, 1, (1024 * 1024) * 15);
    }

    public final CacheEntry read(String key)
    {
        synchronized (lock)
        {
            File file = fileFor(key);
            // A missing file is a cache miss, so callers must handle a null result.
            if (!file.exists())
            {
                return null;
            }
            FileInputStream fileinputstream = null;
            try
            {
                fileinputstream = new FileInputStream(file);
                String s = IoUtils.readString(fileinputstream);
                CacheEntry cacheentry = new CacheEntry();
                cacheentry.body = s;
                // The file's modification time is the entry's timestamp, which lets callers judge
                // how old the cached body is.
                cacheentry.time = file.lastModified();
                return cacheentry;
            }
            catch (FileNotFoundException filenotfoundexception)
            {
                filenotfoundexception.printStackTrace();
                return null;
            }
            finally
            {
                // Runs on every path, including the return inside the catch; the stream is still
                // null here if the constructor threw.
                IoUtils.close(fileinputstream);
            }
        }
    }

    public final void write(String key, String value)
    {
        synchronized (lock)
        {
            File file = fileFor(key);
            if (file.exists())
            {
                // If the new stream then cannot be opened, the key reads as a miss instead of
                // returning the old body.
                file.delete();
            }
            FileOutputStream fileoutputstream = null;
            try
            {
                fileoutputstream = new FileOutputStream(file);
                // Encodes with the platform default charset.
                fileoutputstream.write(value.getBytes());
                fileoutputstream.flush();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            finally
            {
                IoUtils.close(fileoutputstream);
            }
        }
    }

    private File fileFor(String key)
    {
        // Example: key "banner" with version 1 gives the file name "banner.1" inside the
        // directory.
        String s = (new StringBuilder(String.valueOf(key))).append(".").append(version).toString();
        return new File(directory, s);
    }

    private final Object lock = new Integer(0);
    private File directory;
    private int version;
    private int maxSize;
}
