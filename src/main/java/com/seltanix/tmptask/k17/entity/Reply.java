/*
 * Entity subclass adding a floor number, which Dboption binds to the floor_num column of a reply
 * row.
 */
package com.seltanix.tmptask.k17.entity;

public class Reply extends Entity{
	private int floornum;
	
	public int getFloornum() {
		return floornum;
	}
	public void setFloornum(int floornum) {
		this.floornum = floornum;
	}
}
