package com.bramerel.lalithasaram.datastructures;

import java.util.ArrayList;

/**
 * The sura numbers of a player's list, in play order.
 */
public class PlayList 
{
	public ArrayList<Integer> list;

	public PlayList(int... suras)
	{
		list = new ArrayList<Integer>(suras.length);
		for (int sura : suras)
			list.add(sura);
	}
}
