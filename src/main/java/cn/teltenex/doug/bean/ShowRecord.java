/*
 * Plain holder for one show record row: a photo id, show id, image url, a state code, a times
 * count and a long date-time value, each with a getter and setter and no checks or defaults beyond
 * Java's zero and null.
 */
package cn.teltenex.doug.bean;

/**
 * 逗逗秀的一条本地记录（表 show_record 的一行）
 */
public class ShowRecord {

	private long photoId;
	private int showId;
	private String url;
	private int state;
	private int times;
	private long dateTime;

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public int getShowId() {
		return showId;
	}

	public void setShowId(int showId) {
		this.showId = showId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}
}
