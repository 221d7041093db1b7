/*
 * Loads Typeface objects from font files under the app install location and caches them in a
 * static table keyed by file name, so repeat requests share one object; the whole table is emptied
 * once it reaches six entries.
 */
package com.bramerel.lalithasaram.cache;

import android.content.Context;
import android.graphics.Typeface;

import com.bramerel.lalithasaram.Lalithasaram;

import java.io.File;
import java.util.Hashtable;

// Custom Typefaces load faster by caching them
public class FontCache {

	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static Typeface get(String fileName, Context context) {
		Typeface tf = fontCache.get(fileName);
		if(tf == null) {
			if (FontCache.getHashTableSize() >= 6) {
				clearHashTable();
			}
			try {
				tf = Typeface.createFromFile(new File(Lalithasaram.getInstallLocation()+"/", fileName));
			}
			catch (Exception e) {
				// Nothing is cached on failure, so a later call for the same name tries the file
				// again.
				return null;
			}
			fontCache.put(fileName, tf);
		}
		return tf;
	}
	
	public static int getHashTableSize() {
		return fontCache.size();
	}
	
	public static void clearHashTable() {
		fontCache.clear();
	}    

}
