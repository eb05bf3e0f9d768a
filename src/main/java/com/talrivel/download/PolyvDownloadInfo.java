/*
 * Plain holder for either one downloaded-video row or one course row. The constructor that was
 * used decides which half of the fields carry values, and the other half keeps Java defaults (null
 * or 0).
 */
package com.talrivel.download;

/**
 * One row of the download store: either a course (table download) or one video at one bitrate
 * (table downloadlists), see PolyvDownloadSQLiteHelper.
 */
public class PolyvDownloadInfo {
	// downloadlists
	private String vid;
	private String duration;
	private long filesize;
	private int bitrate;
	private String title;
	private int kpointid;
	/**
	 * percent and total have setters only, and both constructors leave them at 0, so they hold
	 * values only after setPercent and setTotal are called.
	 */
	private long percent;
	private long total;
	// download
	private String coursename;
	private String image;
	private int count;
	/**
	 * totalsize is a float, unlike the long filesize of a video row, and only setTotalsize sets
	 * it.
	 */
	private float totalsize;
	private int userid;
	private String expireDate;
	/**
	 * courseid is the one field both constructors fill, so it links video rows to their course
	 * row.
	 */
	private int courseid;

	/**
	 * Video-row constructor. vid, duration, filesize, bitrate, title and kpointid have no setters,
	 * so they keep the values given here.
	 */
	public PolyvDownloadInfo(String vid, String duration, int courseid, long filesize, int bitrate, String title, int kpointid) {
		this.vid = vid;
		this.duration = duration;
		this.courseid = courseid;
		this.filesize = filesize;
		this.bitrate = bitrate;
		this.title = title;
		this.kpointid = kpointid;
	}

	/**
	 * Course-row constructor. userid has no setter either, so it keeps the value given here.
	 */
	public PolyvDownloadInfo(String coursename, String image, int count, int courseid, int userid, String expireDate) {
		this.coursename = coursename;
		this.image = image;
		this.count = count;
		this.courseid = courseid;
		this.userid = userid;
		this.expireDate = expireDate;
	}

	public String getVid() {
		return vid;
	}

	public String getDuration() {
		return duration;
	}

	public long getFilesize() {
		return filesize;
	}

	public int getBitrate() {
		return bitrate;
	}

	public String getTitle() {
		return title;
	}

	public int getKpointid() {
		return kpointid;
	}

	public long getPercent() {
		return percent;
	}

	public void setPercent(long percent) {
		this.percent = percent;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(float totalsize) {
		this.totalsize = totalsize;
	}

	public int getUserid() {
		return userid;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
}
