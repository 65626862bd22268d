/*
 * Holds the start and end reminder texts for a watched item, with built-in texts in DEFAULT.
 */
package com.os.auction.pojo;

public class NotifyConfig {
	
	/**
	 * DEFAULT is one shared instance with public setters, so a change made through it is seen by
	 * every holder of DEFAULT.
	 */
	public final static NotifyConfig DEFAULT = new NotifyConfig(
			"您关注的拍品已经开拍", "您关注的拍品即将结束");
	
	private String startReminderContent = "";
	private String endReminderContent = "";
	
	public NotifyConfig()
	{
		
	}
	
	public NotifyConfig(String startReminderContent, String endReminderContent) {
		this.startReminderContent = startReminderContent;
		this.endReminderContent = endReminderContent;
	}
	
	public String getStartReminderContent() {
		return startReminderContent;
	}
	public void setStartReminderContent(String startReminderContent) {
		this.startReminderContent = startReminderContent;
	}
	public String getEndReminderContent() {
		return endReminderContent;
	}
	public void setEndReminderContent(String endReminderContent) {
		this.endReminderContent = endReminderContent;
	}
}
