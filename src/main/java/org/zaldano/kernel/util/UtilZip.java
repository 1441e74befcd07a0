/*
 * Extracts each non-directory entry of an opened zip archive into a destination folder. The public
 * method walks all entries and passes each to the private overload. That overload skips
 * directories, rejects names whose canonical path escapes the destination, creates missing parent
 * folders, then copies the entry's bytes. The archive is not closed here.
 */
package org.zaldano.kernel.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UtilZip
{
    public static void unzip(ZipFile zip, File dstFolder) throws IOException
    {
        for (ZipEntry zippedEntry : Collections.list(zip.entries()))
        {
            unzip(zip, zippedEntry, dstFolder);
        }
    }

    private static void unzip(ZipFile zip, ZipEntry zippedEntry, File dstFolder) throws IOException
    {
        // Directory entries write nothing, so an empty directory in the archive is not recreated;
        // folders appear only as parents of files.
        if (zippedEntry.isDirectory()) 
        {
            return;
        }
        var localFile = new File(dstFolder, zippedEntry.getName());
        // Throw an IOException to avoid someone writing a file to the filesystem at an arbitrary location
        if (!localFile.getCanonicalPath().startsWith(dstFolder.getCanonicalPath() + File.separator)) 
        {
            throw new IOException("Entry is outside of the target dir: " + zippedEntry);
        }
        var parent = localFile.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) 
        {
            throw new IOException();
        }
        
        try (var in = new BufferedInputStream(zip.getInputStream(zippedEntry));
            var out = new BufferedOutputStream(new FileOutputStream(localFile))) 
        {
            // The whole entry is read into memory before it is written.
            out.write(in.readAllBytes());
            out.flush();
        }        
    }
}
