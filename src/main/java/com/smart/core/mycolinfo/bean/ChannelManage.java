/*
 * Manages the channel list kept in the channel table, splitting rows into selected (selected=1)
 * and other (selected=0) channels and turning each row's string map from ChannelDao into a
 * ChannelItem. One static instance wraps one ChannelDao. When no selected rows exist,
 * getUserChannel wipes the table and reseeds it from the two static default lists. It also records
 * in userExist whether selected rows were found, and getOtherChannel reads that flag, so
 * getUserChannel is expected to run before getOtherChannel.
 */
package com.smart.core.mycolinfo.bean;

import android.database.SQLException;
import android.util.Log;

import com.smart.core.mycolinfo.dao.ChannelDao;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.page.base.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理类，包含清空、保存、获取等方法
 */
public class ChannelManage {
	
	public static ChannelManage channelManage;
	
	/**
	 * Fallback lists shared by every caller. They are returned as the same objects when the table
	 * has no matching rows, and initDefaultChannel writes them into the table.
	 */
	public static List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
	
	public static List<ChannelItem> defaultOtherChannels = new ArrayList<ChannelItem>();
	
	/**
	 * Set true by getUserChannel once it finds selected rows and never reset here. From then on,
	 * getOtherChannel returns an empty list instead of the defaults.
	 */
	private boolean userExist = false;
	
	private ChannelDao channelDao;
	
	
	private ChannelManage(DBHelper dbHelper) throws SQLException {
		if(channelDao == null)
			channelDao = new ChannelDao(MyApplication.getInstance());
		return;
	}
	
	/**
	 * 单例
	 */
	public static ChannelManage getManage(DBHelper dbHelper) throws SQLException {
		
		// Creates the instance on the first call and returns that same instance on every later
		// call.
		if(channelManage == null)
			channelManage = new ChannelManage(dbHelper);
		return channelManage;
	}
	
	/**
	 * 清空所有栏目
	 */
	public void deleteAllChannel() {
		
		channelDao.clearFeedTable();
	}
	
	/**
	 * 获取已选中的频道
	 */
	public List<ChannelItem> getUserChannel() {
		
		// Each row comes back as a map from column name to string, with NULL columns turned into
		// empty strings, so a NULL integer column makes Integer.valueOf throw
		// NumberFormatException.
		List<Map<String, String>> selected = channelDao.listCache("selected= ?", new String[] { "1" });
		if ((selected != null) && (!selected.isEmpty()) ) {
			
			userExist = true;
			int count = selected.size();
			List<ChannelItem> list = new ArrayList<ChannelItem>();
			for (int i = 0; i < count; i++) {
				ChannelItem channelItem = new ChannelItem();
				
				channelItem.setId(Integer.valueOf(selected.get(i).get("id")));
				channelItem.setName(selected.get(i).get("name"));
				channelItem.setOrderId(Integer.valueOf(selected.get(i).get("orderId")));
				channelItem.setSelected(Integer.valueOf(selected.get(i).get("selected")));
				channelItem.setContent(selected.get(i).get("content"));
				channelItem.setType(Integer.valueOf(selected.get(i).get("type")));
				channelItem.setStyle(Integer.valueOf(selected.get(i).get("style")));
				channelItem.setHasbanner(Integer.valueOf(selected.get(i).get("hasbanner")));
				list.add(channelItem);
				
			}
			return list;
		}else {
			
			// 默认的频道
			initDefaultChannel();
			
			 // Returns the default list object itself, after it has been written to the table with
			 // selected 1 and orderId 0, 1, 2, ...
			 return defaultUserChannels;
		}
		
		
	
	}
	
	/**
	 * 获取其他的频道
	 */
	public List<ChannelItem> getOtherChannel() {
		
		List<Map<String, String>> notselected = channelDao.listCache("selected= ?", new String[] { "0" });
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		if ((notselected != null) && (!notselected.isEmpty())) {
			
			
			int count = notselected.size();

			for (int i = 0; i < count; i++) {
				ChannelItem channelItem = new ChannelItem();
				
				channelItem.setId(Integer.valueOf(notselected.get(i).get("id")));
				channelItem.setName(notselected.get(i).get("name"));
				channelItem.setOrderId(Integer.valueOf(notselected.get(i).get("orderId")));
				channelItem.setSelected(Integer.valueOf(notselected.get(i).get("selected")));
				channelItem.setContent(notselected.get(i).get("content"));
				channelItem.setType(Integer.valueOf(notselected.get(i).get("type")));
				channelItem.setStyle(Integer.valueOf(notselected.get(i).get("style")));
				channelItem.setHasbanner(Integer.valueOf(notselected.get(i).get("hasbanner")));
				list.add(channelItem);
			}
			return list;
		}else if(userExist) {
			return list;
		}

		return defaultOtherChannels;
	}
	
	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<ChannelItem> userList) {
		
		// The position in the list becomes orderId, and each item is changed before insert. For
		// example, items [A, B, C] are stored with orderId 0, 1, 2 and selected 1. Each call
		// appends rows, and existing rows with the same id are not replaced.
		for (int i = 0; i < userList.size(); i++) {
			
			ChannelItem channelItem = userList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(1);
			channelDao.addCache(channelItem);
		}
	}
	
	/**
	 * 保存其他频道
	 */
	public void saveOtherChannel(List<ChannelItem> otherList) {
		
		// Same as saveUserChannel, but each item is marked unselected (0).
		for (int i = 0; i < otherList.size(); i++) {
			
			ChannelItem channelItem = otherList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(0);
			channelDao.addCache(channelItem);
		}
	}
	
	/**
	 * 初始化频道 默认的用户频道和其他频道
	 */
	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");
		// Clearing first, which also resets the AUTOINCREMENT counter, keeps the defaults from
		// being added on top of leftover unselected rows.
		deleteAllChannel();
		
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}
}
