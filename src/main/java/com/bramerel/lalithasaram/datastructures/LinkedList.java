/*
 * Singly linked list of Node records, grown only by appending at the tail and searched linearly.
 * Each append walks from the head to find the last node, so it costs time in proportion to the
 * list length. Both find methods return the first node in append order whose field matches, or
 * null when none does.
 */
package com.bramerel.lalithasaram.datastructures;

public class LinkedList {
	  private Node head;
	  
	  public LinkedList() {
	    this.head = null;
	  }
	  
	  public void append(int suraid,int startcno,int startayano) {
	    Node end = getLastNode();
	    
	    if(end==null) {
	      this.head = new Node(suraid, startcno, startayano);
	    } else {
	      end.next = new Node(suraid, startcno, startayano);
	    }
	  } 
	  
	  public void print(int suraid) {
	    Node current = null;
	    
	    if(this.head == null) {
	      System.out.print("EMPTY");
	      return;
	    } 
	    
	    current = this.head;
	    
	    while(current != null) {
	    	current = current.next;
	    }
	  }
	  
	  /**
	   * Returns null for an empty list, which append takes as the signal to set the head.
	   */
	  private Node getLastNode() {
	    Node end = this.head;
	    
	    if(this.head == null) {
	      return null;
	    }
	    
	    while(end.next!=null) {
	      end = end.next;
	    }
	   	    
	    return end;
	  } 
	  
	  public Node findNode(int startcno) {
	    Node searchNode = this.head;

	    while(searchNode != null) {
	      if(searchNode.startcno==startcno) {
	        return searchNode;
	      }
	  
	      searchNode = searchNode.next;
	    }
	    
	    return null;
	  }
	  
	  /**
	   * Matches on startayano alone, so two nodes with the same value in different suras return
	   * the earlier one.
	   */
	  public Node findNodeWithSura_aya(int startayano) {
		    Node searchNode = this.head;

		    while(searchNode != null) {
		      if(searchNode.startayano==startayano) {
		        return searchNode;
		      }
		  
		      searchNode = searchNode.next;
		    }
		    
		    return null;
		  }

}
