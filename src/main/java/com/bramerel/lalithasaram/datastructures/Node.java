/*
 * List cell for LinkedList; the constructor fills the start fields, sets next to null and leaves
 * both end fields at zero.
 */
package com.bramerel.lalithasaram.datastructures;

public class Node {
	  int  suraid;
	  int  startcno;
	  public int  startayano;
	  int  endcon;
	  int  endayano;
	  Node next;
	  
	  public Node(int suraid,int startcno,int startayano) {
	    this.suraid = suraid;
	    this.startcno = startcno;
	    this.startayano = startayano;
	    this.next = null;
	  }
}
