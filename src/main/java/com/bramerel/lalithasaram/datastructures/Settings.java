/*
 * Holds a single public Version number that starts at zero.
 */
package com.bramerel.lalithasaram.datastructures;

public class Settings 
{
	public int Version = 0;
}
