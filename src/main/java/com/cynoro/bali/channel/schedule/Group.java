/*
 * Wraps a group id string, which getId and toString both return unchanged.
 */
package com.cynoro.bali.channel.schedule;

public class Group
{
	private String groupID;

	public Group(String groupID)
	{
	 	this.groupID = groupID;
	}
	
	public String getId()
	{
		return groupID;
	}
	
	public String toString()
	{
		return groupID;
	}
		
}
