/*
 * Parcelable holder for an audio item's state, so it can travel in a Parcel: id, name, url, img,
 * status and type strings, four boolean flags and three int time values. writeToParcel, the Parcel
 * constructor and readFromParcel must all use the same order: five strings, four booleans as
 * bytes, three ints, then type. Reordering any one of them shifts every field that follows. The
 * no-arg constructor keeps the defaults: navigation flags true, times -1 and a fixed type string.
 * Fields are public and also have plain getters and setters.
 */
package com.eltalor.os;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioControlAidl implements Parcelable {

    public String id;
    public String name;
    public String url;
    public String img;
    public boolean channel;
    /**
     * These defaults apply only to the no-arg constructor; unparcelling overwrites every field.
     */
    public boolean next_channel=true;
    public boolean prev_channel=true;
    public boolean seeker_play=true;
    public String status;
    public String type="channel_type_play_channel";


    /**
     * Each time value starts at -1 until it is set.
     */
    public int time=-1;
    public int time_cur=-1;
    public int time_dur=-1;

    public AudioControlAidl() {
    }

    /**
     * status is read fifth, before the booleans, even though it is declared after them. The read
     * order follows writeToParcel, not the field list.
     */
    protected AudioControlAidl(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        img = in.readString();
        status = in.readString();
        // Each boolean is one byte, and any non-zero byte reads as true.
        channel = in.readByte() != 0;
        next_channel = in.readByte() != 0;
        prev_channel = in.readByte() != 0;
        seeker_play = in.readByte() != 0;
        time = in.readInt();
        time_cur = in.readInt();
        time_dur = in.readInt();
        // type comes last, after the three ints, matching writeToParcel.
        type = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }

    public boolean isNext_channel() {
        return next_channel;
    }

    public void setNext_channel(boolean next_channel) {
        this.next_channel = next_channel;
    }

    public boolean isPrev_channel() {
        return prev_channel;
    }

    public void setPrev_channel(boolean prev_channel) {
        this.prev_channel = prev_channel;
    }

    public boolean isSeeker_play() {
        return seeker_play;
    }

    public void setSeeker_play(boolean seeker_play) {
        this.seeker_play = seeker_play;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime_cur() {
        return time_cur;
    }

    public void setTime_cur(int time_cur) {
        this.time_cur = time_cur;
    }

    public int getTime_dur() {
        return time_dur;
    }

    public void setTime_dur(int time_dur) {
        this.time_dur = time_dur;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray returns an array filled
     * with nulls.
     */
    public static final Creator<AudioControlAidl> CREATOR = new Creator<AudioControlAidl>() {
        @Override
        public AudioControlAidl createFromParcel(Parcel in) {
            return new AudioControlAidl(in);
        }

        @Override
        public AudioControlAidl[] newArray(int size) {
            return new AudioControlAidl[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order; the Parcel constructor and readFromParcel must read in exactly this
        // sequence.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(status);
        dest.writeByte((byte) (channel ? 1 : 0));
        dest.writeByte((byte) (next_channel ? 1 : 0));
        dest.writeByte((byte) (prev_channel ? 1 : 0));
        dest.writeByte((byte) (seeker_play ? 1 : 0));
        dest.writeInt(time);
        dest.writeInt(time_cur);
        dest.writeInt(time_dur);
        dest.writeString(type);
    }

    /**
     * Refills an existing object in place, using the same sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel dest){
        this.id = dest.readString();
        this.name = dest.readString();
        this.url = dest.readString();
        this.img = dest.readString();
        this.status = dest.readString();
        this.channel = dest.readByte() != 0;
        this.next_channel = dest.readByte() != 0;
        this.prev_channel = dest.readByte() != 0;
        this.seeker_play = dest.readByte() != 0;
        this.time = dest.readInt();
        this.time_cur = dest.readInt();
        this.time_dur = dest.readInt();
        this.type = dest.readString();
    }

}
