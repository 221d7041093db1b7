/*
 * Plain record of public fields for one search result entry.
 */
package com.bramerel.lalithasaram.datastructures;

public class SearchListItem 
{
	public int  _sId;
	public int  _ayaId;
	public String _sName;
	public String _ayaPart;
}
