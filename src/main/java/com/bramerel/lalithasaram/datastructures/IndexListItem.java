/*
 * Plain record of public fields for one index list entry.
 */
package com.bramerel.lalithasaram.datastructures;

public class IndexListItem 
{
	public int  _sId;
	public String _sName;
	public int  _makki;
	public int  _bkd;
	public int  _status;
}
