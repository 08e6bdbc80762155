/*
 * Models a BaseInfo response whose data is a list of ProblemInfo entries, each with content, tags,
 * images, a media URL, user id, name and face, a time, follow and finish counters, class id and
 * name, a show string and digg and fav flags. ProblemInfo implements Parcelable. writeToParcel
 * writes all nineteen fields in a fixed order, and both the Parcel constructor used by CREATOR and
 * readFromParcel read them back in that same order. A field added to any one of these three must
 * be added at the same position in the other two.
 */
package com.smart.core.cmsdata.model.v1_1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProblemList extends BaseInfo {

    /**
     * Null until set. getData returns this list itself, so callers share it rather than getting a
     * copy.
     */
    private List<ProblemInfo> data ;

    public List<ProblemInfo> getData() {
        return data;
    }

    public void setData(List<ProblemInfo> data) {
        this.data = data;
    }

    public static class ProblemInfo implements Parcelable{
        private int id;
        private int helpid;
        private String content ;
        private List<String> tags ;
        private List<String> imgs ;
        private String mediaurl ;
        private int userid;
        private String username ;
        private String userface ;
        private long time;

        private int follows ;
        private int finish ;
        private int isfollow ;
        private int isself ;

        private int classid;
        private String classname;

        /**
         * isdigg and isfav are public as well as having accessors, so code can change them without
         * the setters. They are still the last two values written to the parcel.
         */
        public int isdigg ;
        public int isfav ;

        public int getIsfav() {
            return isfav;
        }

        public void setIsfav(int isfav) {
            this.isfav = isfav;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        /**
         * Declared among the methods, but in the parcel order show comes between classname and
         * isdigg.
         */
        private String show;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public int getHelpid() {
            return helpid;
        }
        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public List<String> getTags() {
            return tags;
        }
        public void setTags(List<String> tags) {
            this.tags = tags;
        }


        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the whole wire layout, since a Parcel stores no field names: id and
         * helpid as ints, then content, the two string lists, and so on. Reading in another order
         * or with another type gives wrong values for every later field. writeStringList accepts a
         * null list, and the matching createStringArrayList gives null back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.helpid);
            dest.writeString(this.content);
            dest.writeStringList(this.tags);
            dest.writeStringList(this.imgs);
            dest.writeString(this.mediaurl);
            dest.writeInt(this.userid);
            dest.writeString(this.username);
            dest.writeString(this.userface);
            dest.writeLong(this.time);
            dest.writeInt(this.follows);
            dest.writeInt(this.finish);
            dest.writeInt(this.isfollow);
            dest.writeInt(this.isself);
            dest.writeInt(this.classid);
            dest.writeString(this.classname);
            dest.writeString(this.show);
            dest.writeInt(this.isdigg);
            dest.writeInt(this.isfav);
        }

        /**
         * Refills this existing object from a parcel positioned at the start of a ProblemInfo's
         * data. It repeats the constructor's reads one for one, so the two must be changed
         * together, and it overwrites every field, including the public isdigg and isfav.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.helpid = source.readInt();
            this.content = source.readString();
            this.tags = source.createStringArrayList();
            this.imgs = source.createStringArrayList();
            this.mediaurl = source.readString();
            this.userid = source.readInt();
            this.username = source.readString();
            this.userface = source.readString();
            this.time = source.readLong();
            this.follows = source.readInt();
            this.finish = source.readInt();
            this.isfollow = source.readInt();
            this.isself = source.readInt();
            this.classid = source.readInt();
            this.classname = source.readString();
            this.show = source.readString();
            this.isdigg = source.readInt();
            this.isfav = source.readInt();
        }

        /**
         * Leaves every int and long at 0 and every String and list at null, so callers or parsers
         * can fill fields afterwards.
         */
        public ProblemInfo() {
        }

        /**
         * Used by CREATOR and protected so subclasses can chain to it. The tenth read is readLong
         * for time, matching the writeLong in writeToParcel, and an int read there would misalign
         * the rest.
         */
        protected ProblemInfo(Parcel in) {
            this.id = in.readInt();
            this.helpid = in.readInt();
            this.content = in.readString();
            this.tags = in.createStringArrayList();
            this.imgs = in.createStringArrayList();
            this.mediaurl = in.readString();
            this.userid = in.readInt();
            this.username = in.readString();
            this.userface = in.readString();
            this.time = in.readLong();
            this.follows = in.readInt();
            this.finish = in.readInt();
            this.isfollow = in.readInt();
            this.isself = in.readInt();
            this.classid = in.readInt();
            this.classname = in.readString();
            this.show = in.readString();
            this.isdigg = in.readInt();
            this.isfav = in.readInt();
        }

        /**
         * Android looks up a public static field named exactly CREATOR when unparcelling, for
         * example through getParcelableExtra, so its name and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<ProblemInfo> CREATOR = new Parcelable.Creator<ProblemInfo>() {
            @Override
            public ProblemInfo createFromParcel(Parcel source) {
                return new ProblemInfo(source);
            }

            @Override
            public ProblemInfo[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel code then
                // fills.
                return new ProblemInfo[size];
            }
        };
    }
}
