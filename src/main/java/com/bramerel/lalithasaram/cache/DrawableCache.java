package com.bramerel.lalithasaram.cache;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public class DrawableCache 
{
	/**
	 * Shared by every instance; each constructor call replaces it and drops whatever the previous
	 * cache held.
	 */
	static private LruCache<String,Drawable> drawableCache;	
	
	public DrawableCache()
	{		
	     // Get max available VM memory, exceeding this amount will throw an
	     // OutOfMemory exception. Stored in kilobytes as LruCache takes an
	     // int in its constructor.
	     final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	     System.out.println("maxMem="+maxMemory);	        

	     // Use 1/20th of the available memory for this memory cache.
	     final int cacheSize = maxMemory / 20;
	     System.out.println("cachMem="+cacheSize);	        

	     // Each entry counts its kilobytes (4 bytes a pixel) toward cacheSize.
	     drawableCache = new LruCache<String, Drawable>(cacheSize) {
	    	 @Override
	    	 protected int sizeOf(String key, Drawable drawable) {
	    		 return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4 / 1024);
	    	 }
	     };
	}
	
	public void addDrawableToMemoryCache(String key, Drawable drawable) 
	{
		// An existing entry is kept, not replaced, and this lookup marks it most recently used. A
		// null key or drawable makes LruCache throw.
		if (getDrawableFromMemCache(key) == null) 
		{
			drawableCache.put(key, drawable);
		}
	}
	
	public Drawable getDrawableFromMemCache(String key) 
	{		
		return drawableCache.get(key);
	}	
	
	public void clear() 
	{
		drawableCache.evictAll();
	}
	
}
