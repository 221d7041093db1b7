/*
 * Plain record of public int fields describing one page.
 */
package com.bramerel.lalithasaram.datastructures;

public class PageInfoAdptr 
{
	public int  _pNo;
	public int  _jNo;
	public int  _sNo;
	public int _sAya;
	public int _eAya;
	public int _hno;
}
