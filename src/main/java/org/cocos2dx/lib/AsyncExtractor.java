/*
 * Unpacks a zip archive on a background AsyncTask into a folder under the given destination.
 * Subfolders are created as entries need them. The result is logged on completion.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AsyncExtractor extends AsyncTask<Void, Void, Boolean> {

    private final String zipFile;
    private final File destination;

    public AsyncExtractor(String zipFile, String destination, Activity activity, String folder)
    {
        this.zipFile = zipFile;
        // Every entry is written under destination/folder.
        this.destination = new File(destination, folder);
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[10240];
            ZipEntry entry;
            // Entry names keep their paths: art/level1.png becomes
            // destination/folder/art/level1.png.
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive need not list a directory entry
                // before its files.
                file.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(file)) {
                    int count;
                    // read gives -1 at the end of the current entry, not of the archive, so each
                    // output file holds exactly one entry.
                    while ((count = zip.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                }
            }
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Any IO failure stops the rest of the archive, and files already written stay on
            // disk.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean extracted)
    {
        // Runs on the main thread after doInBackground, with its true or false result.
        Log.d("AsyncExtractor", "extracted " + zipFile + " into " + destination + ": " + extracted);
    }
}
