/*
 * Plain record of public fields for one sura, with no behaviour and only Java's zero and null
 * defaults.
 */
package com.bramerel.lalithasaram.datastructures;

public class SuraDataAdptr 
{
	public int _suraId;
	public String _suraNameMal;
	public String _suraNameArb;
	public int _ayaCount;
	public int _bkd;
	public int _s_audio;
	public int _sPage;
	public int _ePage;
	public int _audioStatus;
	public int _qiratStatus;
}
