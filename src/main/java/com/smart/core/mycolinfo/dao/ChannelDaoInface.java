/*
 * Contract for a store of ChannelItem rows: add takes a bean, while delete, update, view and list
 * take a where clause and its argument array, and rows come back as column-name to string maps.
 */
package com.smart.core.mycolinfo.dao;

import android.content.ContentValues;

import com.smart.core.mycolinfo.bean.ChannelItem;

import java.util.List;
import java.util.Map;

/**
 * channel 表的增删改查
 */
public interface ChannelDaoInface {
	boolean addCache(ChannelItem channel);

	boolean deleteCache(String whereClause, String[] whereArgs);

	boolean updateCache(ContentValues values, String whereClause, String[] whereArgs);

	Map<String, String> viewCache(String whereClause, String[] whereArgs);

	List<Map<String, String>> listCache(String whereClause, String[] whereArgs);

	void clearFeedTable();
}
