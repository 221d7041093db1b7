/*
 * Plain record of public fields for one aya row and its meaning text.
 */
package com.bramerel.lalithasaram.datastructures;

public class MushafListItem 
{	
	public int  _ayaId;
	public int  _suraId;
	public int  _ayaNo;
	public String _aya;
	public String _ayaMeaning;
}
