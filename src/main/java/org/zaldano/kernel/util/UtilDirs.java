/*
 * Deletes a file or directory tree depth first, since a directory can only be removed once it is
 * empty; returns whether the top entry itself was removed.
 */
package org.zaldano.kernel.util;

import java.io.File;

public class UtilDirs 
{
	public static boolean deleteDirectory(File directoryToBeDeleted) 
	{
	    File[] allContents = directoryToBeDeleted.listFiles();
	    if (allContents != null) 
	    {
	        for (File file : allContents) 
	        {
	            deleteDirectory(file);
	        }
	    }
	    return directoryToBeDeleted.delete();
	}	

}
