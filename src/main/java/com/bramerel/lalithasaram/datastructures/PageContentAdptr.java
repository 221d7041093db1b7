/*
 * Plain record of public fields for one line of page content.
 */
package com.bramerel.lalithasaram.datastructures;

public class PageContentAdptr 
{
	public int  _pId;
	public int  _suraId;
	public int _lineId;
	public String _lineData;
}
