/*
 * Serializable bean of int and string fields with plain accessors and no validation, so it can be
 * passed as a Serializable extra.
 */
package com.smart.core.mycolinfo.bean;

import java.io.Serializable;

/**
 * 栏目频道项，对应 channel 表的一行
 */
public class ChannelItem implements Serializable {
	private int id;
	private String name;
	/**
	 * Only stored here; nothing in this class sorts by it.
	 */
	private int orderId;
	/**
	 * selected and hasbanner are ints rather than booleans; no range is enforced, so any int value
	 * is kept as given.
	 */
	private int selected;
	private String content;
	private int type;
	private int style;
	private int hasbanner;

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

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getHasbanner() {
		return hasbanner;
	}

	public void setHasbanner(int hasbanner) {
		this.hasbanner = hasbanner;
	}
}
