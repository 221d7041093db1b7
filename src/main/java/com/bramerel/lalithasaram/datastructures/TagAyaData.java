/*
 * Holds three int ids as public fields; the no-argument constructor sets all of them to zero, and
 * the other constructor copies its arguments.
 */
package com.bramerel.lalithasaram.datastructures;

public class TagAyaData 
{
	public int  c_aya_id;
	public int  s_id;
	public int  s_aya_id;
	
	public TagAyaData(int c_aya_id,int s_id,int s_aya_id)
	{
		this.c_aya_id = c_aya_id;
		this.s_id = s_id;
		this.s_aya_id = s_aya_id;
	}
	
	public TagAyaData()
	{
		this.c_aya_id = 0;
		this.s_id = 0;
		this.s_aya_id = 0;
	}

}
