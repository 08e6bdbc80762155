/*
 * Holds a response shaped as a list of SubjectBoss records, each carrying scalar fields, nested
 * NewsInfo entries and a list of Speciallm records. All three classes only store and return what
 * their setters receive. SubjectBoss and Speciallm are non-static inner classes, so every instance
 * keeps a reference to an enclosing SubjectBossList. Outside this class they must be created
 * through one, for example list.new SubjectBoss().
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo;

import java.util.List;

public class SubjectBossList extends BaseInfo {

	/**
	 * Stays null until setData is called, and the setter stores the caller's list itself, so later
	 * changes to that list show through getData.
	 */
	private List<SubjectBoss> data;

	public List<SubjectBoss> getData() {
		return data;
	}

	public void setData(List<SubjectBoss> data) {
		this.data = data;
	}
	
	public class SubjectBoss {
		private int id;
		private String title;
		private String des;
		private String img;
		private String video;
		private String cname;
		private long time;
		private int hits;
		private int comment;
		/**
		 * Both lists are stored and returned exactly as given and start out null, so code that
		 * iterates them should check for null first.
		 */
		private List<NewsInfo> items;
		private List<Speciallm> speciallm;
		/**
		 * A single NewsInfo kept apart from the items list; it is null until setNewsdes runs.
		 */
		private NewsInfo newsdes;

		public NewsInfo getNewsdes() {
			return newsdes;
		}

		public void setNewsdes(NewsInfo newsdes) {
			this.newsdes = newsdes;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public String getDes() {
			return des;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getImg() {
			return img;
		}

		public void setVideo(String video) {
			this.video = video;
		}

		public String getVideo() {
			return video;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getCname() {
			return cname;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public long getTime() {
			return time;
		}

		public void setHits(int hits) {
			this.hits = hits;
		}

		public int getHits() {
			return hits;
		}

		public void setComment(int comment) {
			this.comment = comment;
		}

		public int getComment() {
			return comment;
		}

		public void setItems(List<NewsInfo> items) {
			this.items = items;
		}

		public List<NewsInfo> getItems() {
			return items;
		}

		public void setSpeciallm(List<Speciallm> speciallm) {
			this.speciallm = speciallm;
		}

		public List<Speciallm> getSpeciallm() {
			return speciallm;
		}
	}

	/**
	 * Like SubjectBoss, it only keeps what its setters receive: numeric fields stay 0 and strings
	 * stay null when never set.
	 */
	public class Speciallm{
		private int ctypeid;
		private int specialid;
		private String ctypename;
		private int userid;
		private String username;
		/**
		 * Held as a long like SubjectBoss.time; nothing here converts or checks its value.
		 */
		private long addtime;
		private int shownum;
		private int rnum;
		private int corderid;

		public void setCtypeid(int ctypeid) {
			this.ctypeid = ctypeid;
		}

		public int getCtypeid() {
			return ctypeid;
		}

		public void setSpecialid(int specialid) {
			this.specialid = specialid;
		}

		public int getSpecialid() {
			return specialid;
		}

		public void setCtypename(String ctypename) {
			this.ctypename = ctypename;
		}

		public String getCtypename() {
			return ctypename;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public int getUserid() {
			return userid;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getUsername() {
			return username;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public long getAddtime() {
			return addtime;
		}

		public void setShownum(int shownum) {
			this.shownum = shownum;
		}

		public int getShownum() {
			return shownum;
		}

		public void setRnum(int rnum) {
			this.rnum = rnum;
		}

		public int getRnum() {
			return rnum;
		}

		public void setCorderid(int corderid) {
			this.corderid = corderid;
		}

		public int getCorderid() {
			return corderid;
		}
	}

}
