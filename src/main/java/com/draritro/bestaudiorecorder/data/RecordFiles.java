/*
 * Holds one recording's name and size, and manages the recordings kept in the audiorecorded folder
 * under external storage. Each static helper builds its paths from that folder: getAllFiles lists
 * it newest first, deleteRecording removes one file by name, and deleteAllFiles removes every file
 * the folder lists. When the folder is missing or can't be read, listFiles returns null, and the
 * list and delete-all helpers treat that as no files.
 */
package com.draritro.bestaudiorecorder.data;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class RecordFiles {
    String fileName;
    long fileSize;

    public RecordFiles(String fileName, long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }



    public static void deleteAllFiles() {
        String strCurrentFolder = Environment.getExternalStorageDirectory().getPath();
        File f = new File(strCurrentFolder+"/audiorecorded/");
        File[] files = f.listFiles();
        if(files == null){
            return;
        }
        for(int i=0; i < files.length; i++)
        {
            // Rebuilds the path from the folder and the listed file's name, which gives the same
            // file that listFiles returned.
            File file = new File(strCurrentFolder+"/audiorecorded/"+files[i].getName());
            if(file.exists() ){
                if(file.delete()){

                };
            }
        }
    }

    public static void deleteRecording(String strName) {
        String strCurrentFolder = Environment.getExternalStorageDirectory().getPath();

        // strName is appended as given, so it must be a bare file name inside the folder.
        File file = new File(strCurrentFolder+"/audiorecorded/"+strName);
        if(file.exists() ){
            if(file.delete()){

            };
        }
    }

    public static ArrayList<RecordFiles> getAllFiles() {
        ArrayList<RecordFiles> list = new ArrayList<>();
        String strCurrentFolder = Environment.getExternalStorageDirectory().getPath();
        File f = new File(strCurrentFolder+"/audiorecorded/");
        File[] files = f.listFiles();
        if(files == null){
            return list;
        }

        // Sorts from oldest to newest by last-modified time; with zero or one file there is
        // nothing to order.
        if(files.length>1){
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    return Long.compare(file.lastModified(), t1.lastModified());
                }
            });
        }

        // walk backwards so the newest recording comes first
        for(int i=files.length-1; i>=0 ; i--)
        {
            list.add(new RecordFiles(files[i].getName(),111));
        }


        return list;
    }
}
