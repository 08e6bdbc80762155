/*
 * Plain holder for one talk entry with an id, name, desciption and notice text, and a set of int
 * counters. It does not extend BaseInfo and is carried in TalkMainDetailInfo.data.
 */
package com.smart.core.cmsdata.model.talk;

public class TalkMainDetail {

	private int id;
	private String name;
	/**
	 * The field and its accessors are spelled desciption, so any code reading this bean must call
	 * getDesciption and setDesciption as named.
	 */
	private String desciption;
	private String notice;
	/**
	 * follows, totalnum, allfollows, comments and adminreplys are separate int counters, each
	 * defaulting to 0, and no relation between them is enforced.
	 */
	private int follows;
	private int totalnum;
	private int allfollows;
	private int comments;
	private int adminreplys;
	/**
	 * Accessed through getIsfflow and setIsfflow, spelled like the field, and it accepts any int.
	 */
	private int isfflow;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesciption() {
		return desciption;
	}
	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public int getFollows() {
		return follows;
	}
	public void setFollows(int follows) {
		this.follows = follows;
	}
	public int getTotalnum() {
		return totalnum;
	}
	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}
	public int getAllfollows() {
		return allfollows;
	}
	public void setAllfollows(int allfollows) {
		this.allfollows = allfollows;
	}
	public int getComments() {
		return comments;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public int getAdminreplys() {
		return adminreplys;
	}
	public void setAdminreplys(int adminreplys) {
		this.adminreplys = adminreplys;
	}
	public int getIsfflow() {
		return isfflow;
	}
	public void setIsfflow(int isfflow) {
		this.isfflow = isfflow;
	}

}
