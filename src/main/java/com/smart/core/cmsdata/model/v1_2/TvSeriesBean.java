/*
 * Holds one item's text, image list, counters and time fields, and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed order.
 * The Parcel constructor, which CREATOR uses, and readFromParcel both read the fields back in
 * exactly that order, since a Parcel carries no field names. The no-arg constructor plus setters
 * build an instance by hand, and video_url is the only field with a non-default starting value.
 */
package com.smart.core.cmsdata.model.v1_2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TvSeriesBean implements Parcelable {
    private int id;
    private String title;
    private String subtitle;
    private String des;
    /**
     * Starts as an empty string only for objects built with the no-arg constructor; unparceling
     * overwrites it, and a null written by writeString comes back as null.
     */
    public String video_url="";
    /**
     * Parceled with writeStringList and read back with createStringArrayList, which builds a new
     * ArrayList, so an unparceled bean does not share the sender's list; a null list comes back as
     * null.
     */
    private List<String> imgs;
    private int mtype;
    private int ctype;
    private String col;
    private long time;
    private String turnurl;
    private String copyfrom;
    private String tags;
    private String author;
    private int hits;
    private int comment;
    private int diggs;
    private int fav;
    private int share;
    private int tj;
    private int hot;
    private int head;
    private int style;
    private long starttime;
    private long endtime;
    private String address;
    private int needs;
    private int gets;
    private int status;
    private int actstatus;
    private int verify;
    private int publishid;
    private int selfdigg;

    /**
     * Leaves every number at 0 and every string but video_url null, with imgs null too, for code
     * that fills the bean through setters.
     */
    public TvSeriesBean(){
    }

    /**
     * Reads fields in the order writeToParcel wrote them: int id, three strings, the string list
     * and so on, with video_url last. Each read consumes bytes by type, so if writeToParcel gained
     * a field after title and this constructor did not, that value would land in subtitle and
     * every later field would shift.
     */
    protected TvSeriesBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        des = in.readString();
        // Pairs with writeStringList in writeToParcel; changing one without the other breaks every
        // read after this point.
        imgs = in.createStringArrayList();
        mtype = in.readInt();
        ctype = in.readInt();
        col = in.readString();
        time = in.readLong();
        turnurl = in.readString();
        copyfrom = in.readString();
        tags = in.readString();
        author = in.readString();
        hits = in.readInt();
        comment = in.readInt();
        diggs = in.readInt();
        fav = in.readInt();
        share = in.readInt();
        tj = in.readInt();
        hot = in.readInt();
        head = in.readInt();
        style = in.readInt();
        starttime = in.readLong();
        endtime = in.readLong();
        address = in.readString();
        needs = in.readInt();
        gets = in.readInt();
        status = in.readInt();
        actstatus = in.readInt();
        verify = in.readInt();
        publishid = in.readInt();
        selfdigg = in.readInt();
        // Read last because writeToParcel writes it last, even though the field is declared near
        // the top.
        video_url = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild TvSeriesBean objects from
     * a Parcel, so it must stay public, static and keep that name.
     */
    public static final Creator<TvSeriesBean> CREATOR = new Creator<TvSeriesBean>() {
        @Override
        public TvSeriesBean createFromParcel(Parcel in) {
            return new TvSeriesBean(in);
        }

        @Override
        public TvSeriesBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // unparceling arrays of this type.
            return new TvSeriesBean[size];
        }
    };

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTurnurl() {
        return turnurl;
    }

    public void setTurnurl(String turnurl) {
        this.turnurl = turnurl;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getDiggs() {
        return diggs;
    }

    public void setDiggs(int diggs) {
        this.diggs = diggs;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getTj() {
        return tj;
    }

    public void setTj(int tj) {
        this.tj = tj;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNeeds() {
        return needs;
    }

    public void setNeeds(int needs) {
        this.needs = needs;
    }

    public int getGets() {
        return gets;
    }

    public void setGets(int gets) {
        this.gets = gets;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActstatus() {
        return actstatus;
    }

    public void setActstatus(int actstatus) {
        this.actstatus = actstatus;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getPublishid() {
        return publishid;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    public int getSelfdigg() {
        return selfdigg;
    }

    public void setSelfdigg(int selfdigg) {
        this.selfdigg = selfdigg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Ignores flags and writes all 33 fields, which fixes the order that the Parcel constructor
     * and readFromParcel depend on. A field added to the class must be written here and read at
     * the same position in both readers, or it will be dropped or misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(des);
        dest.writeStringList(imgs);
        dest.writeInt(mtype);
        dest.writeInt(ctype);
        dest.writeString(col);
        dest.writeLong(time);
        dest.writeString(turnurl);
        dest.writeString(copyfrom);
        dest.writeString(tags);
        dest.writeString(author);
        dest.writeInt(hits);
        dest.writeInt(comment);
        dest.writeInt(diggs);
        dest.writeInt(fav);
        dest.writeInt(share);
        dest.writeInt(tj);
        dest.writeInt(hot);
        dest.writeInt(head);
        dest.writeInt(style);
        // starttime and endtime are longs and go through writeLong; writing them as ints would
        // shift every later read by four bytes.
        dest.writeLong(starttime);
        dest.writeLong(endtime);
        dest.writeString(address);
        dest.writeInt(needs);
        dest.writeInt(gets);
        dest.writeInt(status);
        dest.writeInt(actstatus);
        dest.writeInt(verify);
        dest.writeInt(publishid);
        dest.writeInt(selfdigg);
        dest.writeString(video_url);
    }

    /**
     * Refills this existing object from a Parcel with the same read order as the Parcel
     * constructor, replacing every field, video_url and imgs included. It is not part of the
     * Parcelable interface, and because the two readers repeat the same sequence, a change to the
     * parcel layout must be made in both.
     */
    public void readFromParcel( Parcel reply){
        id=reply.readInt();
        title=reply.readString();
        subtitle=reply.readString();
        des=reply.readString();
        imgs=reply.createStringArrayList();
        mtype=reply.readInt();
        ctype=reply.readInt();
        col=reply.readString();
        time=reply.readLong();
        turnurl=reply.readString();
        copyfrom=reply.readString();
        tags=reply.readString();
        author=reply.readString();
        hits=reply.readInt();
        comment=reply.readInt();
        diggs=reply.readInt();
        fav=reply.readInt();
        share=reply.readInt();
        tj=reply.readInt();
        hot=reply.readInt();
        head=reply.readInt();
        style=reply.readInt();
        starttime=reply.readLong();
        endtime=reply.readLong();
        address=reply.readString();
        needs=reply.readInt();
        gets=reply.readInt();
        status=reply.readInt();
        actstatus=reply.readInt();
        verify=reply.readInt();
        publishid=reply.readInt();
        selfdigg=reply.readInt();
        video_url=reply.readString();

    }
}
