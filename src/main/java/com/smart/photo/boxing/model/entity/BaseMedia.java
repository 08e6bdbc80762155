/*
 * Parcelable record of one picked media item, carried between activities in array-list Intent
 * extras. writeToParcel and the Parcel constructor must use the same field order: id, path, then
 * size.
 */
package com.smart.photo.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的图片或视频：MediaStore 中的 id、文件路径、大小
 */
public class BaseMedia implements Parcelable {

    protected String id;
    protected String path;
    protected long size;

    public BaseMedia(String id, String path, long size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }

    /**
     * Protected so that subclasses can read the same three fields before their own.
     */
    protected BaseMedia(Parcel in) {
        id = in.readString();
        path = in.readString();
        size = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this exact static field name to rebuild BaseMedia objects from a parcel.
     */
    public static final Creator<BaseMedia> CREATOR = new Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel in) {
            return new BaseMedia(in);
        }

        @Override
        public BaseMedia[] newArray(int size) {
            return new BaseMedia[size];
        }
    };
}
