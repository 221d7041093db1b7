package com.bramerel.lalithasaram.utilities;

/**
 * Event posted on Lalithasaram.bus when a sura audio download has finished; screens that list the
 * audio status receive it with @Subscribe and refresh.
 */
public class DownloadComplete
{
}
