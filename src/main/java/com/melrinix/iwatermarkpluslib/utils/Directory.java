/*
 * Reports what lies at a path in three parallel forms: a count, names or File objects. A directory
 * is listed through the filter, a plain file yields one entry with the filter not applied, and a
 * missing path yields 0 or null. The Context passed to the constructor is not kept.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public class Directory {
	
    public Directory(Context context) { }
	    
	public int getFileCount(String aPath, FilenameFilter aFilter) {
        int result = 0;
        File f = new File(aPath);
        if (f.exists()) {
            if (f.isDirectory()) {
                String[] strList = f.list(aFilter);
                // File.list returns null when the directory cannot be read, which is counted as
                // zero here.
                result = strList == null ? 0 : strList.length;
            } else if (f.isFile()) {
                result = 1;
            }
        }
        return result;
    }
	    
	public String[] getFileNames(String aPath, FilenameFilter aFilter) {
        File f = new File(aPath);
        String[] sResult = null;
        if (f.exists()) {
            if (f.isDirectory()) {
                sResult = f.list(aFilter);
            } else if (f.isFile()) {
                sResult = new String[1];
                sResult[0] = f.getName();
            } 
        }
        return sResult;
    }
	    
	public File[] getFiles(String aPath, FilenameFilter aFilter) {
        File f = new File(aPath);
        File[] FResult = null;
        if (f.exists()) {
            if (f.isDirectory()) {
                FResult = f.listFiles(aFilter);
            } else if (f.isFile()) {
                FResult = new File[1];
                FResult[0] = f;
            }
        }
        return FResult;
    }

}
