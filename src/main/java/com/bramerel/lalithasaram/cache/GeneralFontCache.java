/*
 * Loads Typeface objects from files under the install location into its own static table keyed by
 * file name; at six entries the whole table is cleared before the next load.
 */
package com.bramerel.lalithasaram.cache;

import android.graphics.Typeface;

import com.bramerel.lalithasaram.Lalithasaram;

import java.io.File;
import java.util.Hashtable;

public class GeneralFontCache {

	private static Hashtable<String, Typeface> font_Cache = new Hashtable<String, Typeface>();

	public static Typeface get(String fileName) {
		Typeface tf = font_Cache.get(fileName);
		if(tf == null) {
			if (getHashTableSize() >= 6) {
				clearHashTable();
			}
			try {
				tf = Typeface.createFromFile(new File(Lalithasaram.getInstallLocation()+"/", fileName));
			}
			catch (Exception e) {
				// A failed load caches nothing and returns null.
				return null;
			}
			font_Cache.put(fileName, tf);
		}
		return tf;
	}
	
	public static int getHashTableSize() {
		return font_Cache.size();
	}
	
	public static void clearHashTable() {
		font_Cache.clear();
	}    

}
