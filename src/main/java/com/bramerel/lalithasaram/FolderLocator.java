/*
 * Chooses a storage root for the app's data folder and reports whether an installed copy already
 * exists there. The constructor loads the app-specific external file directories, then preChecks
 * fills the internal and external locations with availability and enough-space flags, and
 * checkForCurrentInstall sets the current location where both the data folder and its version
 * marker file exist. Callers then read the flags, or call createLalithasaramDirectory, which sets
 * the current location and stores the path in the "Lalithasaram" SharedPreferences. getSdCardPaths
 * is static and does not touch instance state; it walks cache directories up to their volume
 * roots.
 */
package com.bramerel.lalithasaram;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderLocator
{

    /**
     * Relative to a storage root passed to isLalithasaramExist.
     */
    public static final String DIR_LALITHASARAM = "Lalithasaram/Data";
    /**
     * Appended to the data folder path; the folder counts as installed only when this marker file
     * exists inside it.
     */
    public static final String VER_LALITASARAM="/v9.txt";
    /**
     * Compared in MiB, because getAvailableMemory returns megabytes, and the space must be
     * strictly greater than this value.
     */
    private static final long MINIMUM_MEMORY_SIZE_REQUIRED = 100;
    private final Context mContext;
    private String locationWithMostAvailableSize;
    private String internalMemoryLocation;
    private boolean isInternalMemoryAvailable, isInternalMemoryEnough;
    private String externalMemoryLocation;
    private boolean isExternalMemoryAvailable, isExternalMemoryEnough;
    /**
     * Set by checkForCurrentInstall, createLalithasaramDirectory or its setter; stays null when no
     * install is found.
     */
    private String currentMemoryLocation;
    private boolean isAlreadyInstalled;

    public void setExternalMemorylocation(String memorylocation) {
        externalMemoryLocation = memorylocation;
        System.out.println("External memory location : "+memorylocation);
    }

    public void setInternalMemoryLocation(String memorylocation) {
        internalMemoryLocation = memorylocation;
        System.out.println("Internal memory location : "+memorylocation);
    }
    public FolderLocator(Context mContext)
    {
        this.mContext = mContext;

        // Index 0 is the primary external storage directory and later indexes are secondary
        // volumes; an entry can be null when its volume is unavailable. This must be assigned
        // before preChecks, which reads the array.
        possible_sdcard_mounts = ContextCompat.getExternalFilesDirs(mContext, null);
        preChecks();
        // Runs after preChecks because it reads the locations that preChecks sets.
        checkForCurrentInstall();

    }

    private void preChecks() {
        // When the primary entry is null, the internal location stays null and both internal flags
        // stay false.
        if(possible_sdcard_mounts[0] != null){
            try {
                setisInternalMemoryAvailable(true);
                setInternalMemoryLocation(possible_sdcard_mounts[0].toString());
                if(getAvailableMemory(possible_sdcard_mounts[0].toString()) > MINIMUM_MEMORY_SIZE_REQUIRED)
                    setIsInternalMemoryEnough(true);
                else
                    setIsInternalMemoryEnough(false);
            } catch (Exception e) {
                // Fallback path: the public external storage root takes the place of the app
                // directory.
                setisInternalMemoryAvailable(true);
                setInternalMemoryLocation(Environment.getExternalStorageDirectory().getPath());
                if (getAvailableMemory(Environment.getExternalStorageDirectory().getPath()) > MINIMUM_MEMORY_SIZE_REQUIRED)
                    setIsInternalMemoryEnough(true);
                else
                    setIsInternalMemoryEnough(false);
            }
        }
        System.out.println("EXt :" + Environment.getExternalStorageDirectory().getPath());
        System.out.println("EXt cache  :" + System.getenv("SECONDARY_STORAGE"));

        // A second array entry means the platform reported a secondary volume, so the hard-coded
        // paths below are tried only when it did not.
        if(possible_sdcard_mounts.length>1) {
            System.out.println("EXTernal memory location ");
            if(possible_sdcard_mounts[1] != null) {
                setIsExternalMemoryAvailable(true);
                setExternalMemorylocation(possible_sdcard_mounts[1].toString());
                if (getAvailableMemory(possible_sdcard_mounts[1].toString()) > MINIMUM_MEMORY_SIZE_REQUIRED)
                    setIsExternalMemoryEnough(true);
                else
                    setIsExternalMemoryEnough(false);
            }
        }
        else {
            // Only the first hard-coded mount point that exists is tried, so sdcard1 is checked
            // only when extSdCard is absent.
            if (new File("/storage/extSdCard/").exists()) {
                // The card counts as available when its folder is created now or already exists.
                if (new File("/storage/extSdCard//Lalithasaram").mkdirs() || new File("/storage/extSdCard//Lalithasaram").isDirectory()) {
                    Log.i("Sd Cardext Path", "/storage/extSdCard/");
                    setIsExternalMemoryAvailable(true);
                    setExternalMemorylocation("/storage/extSdCard/");
                    if (getAvailableMemory("/storage/extSdCard/") > MINIMUM_MEMORY_SIZE_REQUIRED)
                        setIsExternalMemoryEnough(true);
                    else
                        setIsExternalMemoryEnough(false);

                } else {
                    Log.i("PermsnExcptn on Sdcard","/storage/extSdCard/");
                }
            } else if (new File("/storage/sdcard1/").exists()) {
                Log.i("Sd Card1 Path","/storage/sdcard1/");
                // As with extSdCard, the volume counts only if its Lalithasaram folder can be
                // created now or is already a directory.
                if(new File("/storage/sdcard1//Lalithasaram").mkdirs() || new File("/storage/sdcard1//Lalithasaram").isDirectory()) {
                    setIsExternalMemoryAvailable(true);
                    setExternalMemorylocation("/storage/sdcard1/");
                    if (getAvailableMemory("/storage/sdcard1/") > MINIMUM_MEMORY_SIZE_REQUIRED)
                        setIsExternalMemoryEnough(true);
                    else
                        setIsExternalMemoryEnough(false);

                }
                else {
                    Log.i("PermsnExcptn on SdCard1","/storage/sdcard1/");
                }
            } else{
                System.out.println("NO EXTernal memory location");
            }
        }
    }

    /**
     * The field initializer runs before the constructor body, which then replaces this null.
     */
    File[] possible_sdcard_mounts = null;
    /**
     * Static, so the numbering in the log lines continues across calls and instances.
     */
    private static int sdCardCounter = 0;
    /**
     * Scans all possible sdCard locations and returns their root paths.
     */

    public static List<String> getSdCardPaths(final Context context, final boolean includePrimaryExternalStorage) {
        final File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
        if (externalCacheDirs == null || externalCacheDirs.length == 0)
            return null;
        // With one entry, only primary storage exists; null is returned if it is unmounted, or if
        // it is emulated and the caller excluded primary storage.
        if (externalCacheDirs.length == 1) {
            if (externalCacheDirs[0] == null)
                return null;
            final String storageState = EnvironmentCompat.getStorageState(externalCacheDirs[0]);
            if (!Environment.MEDIA_MOUNTED.equals(storageState))
                return null;
            if (!includePrimaryExternalStorage && Environment.isExternalStorageEmulated())
                return null;
        }
        final List<String> result = new ArrayList<>();
        // A single non-emulated entry is added even when includePrimaryExternalStorage is false,
        // because the check above let it through.
        if (includePrimaryExternalStorage || externalCacheDirs.length == 1)
        {
            result.add(getRootOfInnerSdCardFolder(externalCacheDirs[0]));
            System.out.println("tt(" + (sdCardCounter++) +") : "+getRootOfInnerSdCardFolder(externalCacheDirs[0]));
        }
        // Secondary volumes start at index 1; null or unmounted entries are skipped.
        for (int i = 1; i < externalCacheDirs.length; ++i) {
            final File file = externalCacheDirs[i];
            if (file == null)
                continue;
            final String storageState = EnvironmentCompat.getStorageState(file);
            if (Environment.MEDIA_MOUNTED.equals(storageState))
            {
                result.add(getRootOfInnerSdCardFolder(externalCacheDirs[i]));
                System.out.println("vv(" + (sdCardCounter++) +") : "+getRootOfInnerSdCardFolder(externalCacheDirs[i]));
            }
        }
        // The caller gets null rather than an empty list and must check for it.
        if (result.isEmpty())
            return null;
        return result;
    }

    /**
     * Given any file/folder inside an sd card, this will return the path of the
     * sd card
     */
    private static String getRootOfInnerSdCardFolder(File file) {
        // Climbs parent folders while the total space stays the same, since a change marks a mount
        // boundary. For example, starting from /storage/card/Android/data/app/cache, the climb
        // stops at /storage/card when /storage reports a different total.
        if (file == null)
            return null;
        final long totalSpace = file.getTotalSpace();
        while (true) {
            final File parentFile = file.getParentFile();
            if (parentFile == null || parentFile.getTotalSpace() != totalSpace)
                return file.getAbsolutePath();
            file = parentFile;
        }
    }

    /**
     * The internal location wins when both hold an install; the external one is used only when the
     * internal one lacks the marker and the external availability flag is set.
     */
    private void checkForCurrentInstall() {
        if (isLalithasaramExist(getInternalMemoryLocation()))
        {
            currentMemoryLocation = getInternalMemoryLocation();
            setIsAlreadyInstalled(true);
        } else if (isLalithasaramExist(getExternalMemoryLocation()))
        {
            if (isExternalMemoryAvailable())
            {
                if (isLalithasaramExist(getExternalMemoryLocation()))
                {
                    currentMemoryLocation = getExternalMemoryLocation();
                    setIsAlreadyInstalled(true);
                }
            }
        } else
            setCurrentMemoryLocation(null);

    }

    /**
     * Returns free space in MiB, or 0 when StatFs throws, so a path that cannot be read counts as
     * not enough.
     */
    private long getAvailableMemory(String file)
    {
        long bytesAvailable = 0, megAvailable;
        try {
            StatFs stat = new StatFs(file);
            // Block size times the blocks free to the app. For example, 4096-byte blocks times
            // 262144 blocks is 1 GiB, which gives 1024.
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            // Integer division truncates, so 1.9 MiB becomes 1.
            megAvailable = bytesAvailable / (1024 * 1024);
            bytesAvailable = megAvailable;
            System.out.println("Megs :" + bytesAvailable);
        } catch (Exception e) {
        }

        return bytesAvailable;
    }

    /**
     * Sets the current location even when mkdirs fails. mkdirs also returns false for a folder
     * that already exists, so the preference is saved only when the folder is newly created.
     */
    public String createLalithasaramDirectory(String path)
    {
        File folder = new File(path);
        currentMemoryLocation = path;
        boolean success = true;
        if (!folder.mkdirs())
        {
            success = false;
        }

        if (success)
        {
            Log.e("test", "Directory created");
            setLalithasaramPathInPreference(path);
        } else
        {
            Log.e("test", "Directory not created");
        }

        return currentMemoryLocation;
    }

    public boolean isLalithasaramExist(String path)
    {
        // Both files resolve under path; a data folder without the version marker returns false.
        File laithasaramDirectory = new File(path + "/", DIR_LALITHASARAM);
        File LalithaVer= new File(path + "/", DIR_LALITHASARAM+VER_LALITASARAM);
        if (laithasaramDirectory.exists())
        {
            Log.e("test", path + " laithasaramDirectory :" + "-" + "Directory exist");
            if(LalithaVer.exists()){
                return true;
            }
            else{
                return false;
            }
        } else
        {
            Log.e("test", path + " laithasaramDirectory :" + "-" + "Directory not exist");
            return false;
        }
    }

    /**
     * Returns null when no path has been saved yet.
     */
    public String getLalithasaramPathInPreference()
    {
        SharedPreferences prefs = mContext.getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE);
        String LalithasaramPath = prefs.getString("LalithasaramPath", null);
        System.out.println("read session  :  " + LalithasaramPath);
        return LalithasaramPath;
    }

    public void setLalithasaramPathInPreference(String path)
    {
        SharedPreferences prefs = mContext.getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("LalithasaramPath", path);
        // commit writes to storage synchronously before returning.
        edit.commit();
    }

    public String getCurrentMemoryLocation()
    {
        return currentMemoryLocation;
    }

    public String getExternalMemoryLocation()
    {
        return externalMemoryLocation;
    }

    public String getInternalMemoryLocation()
    {
        return internalMemoryLocation;
    }

    public boolean isAlreadyInstalled()
    {
        return isAlreadyInstalled;
    }

    public boolean isExternalMemoryAvailable()
    {
        return isExternalMemoryAvailable;
    }

    public boolean isExternalMemoryEnough()
    {
        return isExternalMemoryEnough;
    }

    public boolean isInternalMemoryAvailable()
    {
        return isInternalMemoryAvailable;
    }

    public boolean isInternalMemoryEnough()
    {
        return isInternalMemoryEnough;
    }

    public void setCurrentMemoryLocation(String currentMemoryLocation)
    {
        this.currentMemoryLocation = currentMemoryLocation;
    }

    public void setIsAlreadyInstalled(boolean isAlreadyInstalled)
    {
        this.isAlreadyInstalled = isAlreadyInstalled;
    }

    public void setIsExternalMemoryAvailable(boolean isExternalMemoryAvailable)
    {
        this.isExternalMemoryAvailable = isExternalMemoryAvailable;
    }

    public void setIsExternalMemoryEnough(boolean isExternalMemoryEnough)
    {
        this.isExternalMemoryEnough = isExternalMemoryEnough;
    }

    public void setIsInternalMemoryAvailable(boolean isInternalMemoryAvailable)
    {
        this.isInternalMemoryAvailable = isInternalMemoryAvailable;
    }

    public void setIsInternalMemoryEnough(boolean isInternalMemoryEnough)
    {
        this.isInternalMemoryEnough = isInternalMemoryEnough;
    }

    /**
     * Writes the same field as setIsInternalMemoryAvailable; preChecks calls this spelling.
     */
    public void setisInternalMemoryAvailable(boolean isInternalMemoryAvailable)
    {
        this.isInternalMemoryAvailable = isInternalMemoryAvailable;
    }
}
