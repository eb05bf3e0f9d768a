/*
 * Keeps a local SQLite record of downloads in two tables. The download table holds one row per
 * course with its name, image, expiry, count, total size and user. The downloadlists table holds
 * one row per video per bitrate, with its progress and chapter id. One helper per process is built
 * lazily from the application context, and each data method opens the writable database and runs a
 * single statement or query. The methods ending in outside handle course rows, while their
 * plain-named twins handle video rows. A repeated key makes an insert throw, which isAdd and
 * isAddoutside can check for beforehand.
 */
package com.talrivel.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper{
	private static final String DATABASENAME = "downloadlists.db";
	private static final int VERSION = 1;
	/**
	 * Shared instance, created once inside getInstance under the class lock.
	 */
	private static PolyvDownloadSQLiteHelper sqLiteHelper = null;
	/**
	 * The outer null test skips the lock once the helper exists; the inner test stops two threads
	 * that both passed the outer test from each constructing one. Only the application context is
	 * kept, so no activity is pinned.
	 */
	public static PolyvDownloadSQLiteHelper getInstance(Context context){
		if(sqLiteHelper == null){
			synchronized (PolyvDownloadSQLiteHelper.class) {
				if(sqLiteHelper == null){
					sqLiteHelper = new PolyvDownloadSQLiteHelper(context.getApplicationContext(), DATABASENAME, null, VERSION);
				}
			}
		}
		return sqLiteHelper;
	}
	private PolyvDownloadSQLiteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 *vid varchar(20)组合 primary key,只要有一个字段不一样就行
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because the key is (vid, bitrate), the same video can be stored once for each bitrate.
		// The percent and total columns start at 0 and later hold the amounts passed to update.
		db.execSQL("create table if not exists downloadlists(vid var char(20),title" +
				" varchar(100),courseid int,duration varchar(20),filesize int,bitrate int,percent int default 0" +
				",total int default 0,kpointid int" +
				" ,primary key (vid, bitrate))");
		// Rows are unique per courseid; no method here ever writes the filesize column.
		db.execSQL("create table if not exists download(coursename varchar(20),image varchar(100),expireDate varchar(20),count int,totalsize float" +
				",filesize int,courseid int,userid int,primary key(courseid))");

	}

	/**
	 * Any version change drops both tables together with their data, then recreates them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists downloadlists");
		db.execSQL("drop table if exists download");
		onCreate(db);
	}
	public void insertoutside(PolyvDownloadInfo downloadInfo){
		SQLiteDatabase db=getWritableDatabase();
		// filesize is left out, so it stays NULL. A second insert for the same courseid breaks the
		// primary key, and execSQL throws.
		db.execSQL("insert into download(" +
				"coursename,image,expireDate,count,totalsize,courseid,userid" +
				")" +
				" values(?,?,?,?,?,?,?)", new Object[]{downloadInfo.getCoursename(),downloadInfo.getImage(),
				downloadInfo.getExpireDate(),downloadInfo.getCount(),downloadInfo.getTotalsize(),downloadInfo.getCourseid(),
				downloadInfo.getUserid()});
	}
	public void insert(PolyvDownloadInfo downloadInfo){
		SQLiteDatabase db=getWritableDatabase();
		// percent and total are omitted here, so they take their default of 0.
		db.execSQL("insert into downloadlists(" +
				"vid,title,courseid,duration,filesize,bitrate,kpointid" +
				")" +
				" values(?,?,?,?,?,?,?)", new Object[]{downloadInfo.getVid(),downloadInfo.getTitle(),
				downloadInfo.getCourseid(),downloadInfo.getDuration(),
				downloadInfo.getFilesize(),downloadInfo.getBitrate(), downloadInfo.getKpointid()});
	}
	public void deleteoutside(PolyvDownloadInfo downloadInfo){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("delete from download where courseid=?",new Object[]{downloadInfo.getCourseid()});
	}
	public void delete(PolyvDownloadInfo downloadInfo){
		SQLiteDatabase db=getWritableDatabase();
		// Both key columns are matched, so only this video's row at this bitrate is removed.
		db.execSQL("delete from downloadlists where vid=? and bitrate=?",new Object[]{downloadInfo.getVid(),downloadInfo.getBitrate()});
	}
	public void updateoutside(PolyvDownloadInfo downloadInfo){
		SQLiteDatabase db=getWritableDatabase();
		// Only count and totalsize change; every other course column keeps its inserted value.
		db.execSQL("update download set count=?,totalsize=? where" +
						" courseid=?",
				new Object[]{downloadInfo.getCount(),downloadInfo.getTotalsize(),downloadInfo.getCourseid()});
	}
	/**
	 * Writes raw progress: downloaded goes into the percent column and total into total. For
	 * example, 512 and 2048 store percent=512 and total=2048, not a ratio.
	 */
	public void update(PolyvDownloadInfo downloadInfo,long downloaded,long total){
		SQLiteDatabase db=getWritableDatabase();
		db.execSQL("update downloadlists set percent=?,total=? where" +
						" vid=? and bitrate=?",
				new Object[]{downloaded, total, downloadInfo.getVid(), downloadInfo.getBitrate()});
	}
	public boolean isAddoutside(PolyvDownloadInfo downloadInfo) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		boolean isexsit = false;
		try {
			cursor = db.rawQuery(
					"select courseid from download where courseid=?",
					new String[] { downloadInfo.getCourseid() + ""});

			// courseid is the primary key, so the count is 0 or 1, and 1 means the course is
			// already stored.
			int count = cursor.getCount();
			if (count != 1) {
				isexsit = false;
			} else {
				isexsit = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return isexsit;
	}
	public boolean isAdd(PolyvDownloadInfo downloadInfo) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		boolean isexsit = false;
		try {
			cursor = db.rawQuery(
					"select vid ,duration,filesize,bitrate from downloadlists where vid=? and bitrate=?",
					new String[] { downloadInfo.getVid(), downloadInfo.getBitrate() + ""});

			// (vid, bitrate) is the key, so at most one row can match.
			int count = cursor.getCount();
			if (count != 1) {
				isexsit = false;
			} else {
				isexsit = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return isexsit;
	}
	/**
	 * Reads every course row in table order. The first row whose userid differs from the argument
	 * makes the whole method return null, so the result is either all rows or null. An empty table
	 * yields an empty list.
	 */
	public LinkedList<PolyvDownloadInfo> getAlloutside(int userid) {
		LinkedList<PolyvDownloadInfo> infos = new LinkedList<PolyvDownloadInfo>();
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase
					.rawQuery(
							"select coursename,image,expireDate,count,totalsize,courseid,userid from download",
							null);

			while (cursor.moveToNext()) {// 判断下一条数据是否存在
				String coursename = cursor.getString(cursor.getColumnIndex("coursename"));
				String image = cursor.getString(cursor.getColumnIndex("image"));
				String expireDate = cursor.getString(cursor.getColumnIndex("expireDate"));
				int count = cursor.getInt(cursor.getColumnIndex("count"));
				float totalsize = cursor.getFloat(cursor.getColumnIndex("totalsize"));
				int courseid = cursor.getInt(cursor.getColumnIndex("courseid"));
				int useridinfo = cursor.getInt(cursor.getColumnIndex("userid"));
				if(useridinfo!=userid){
					// The finally block still closes the cursor on this early return.
					return null;
				}

				// totalsize is supplied only through its setter below, since the constructor does
				// not take it.
				PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(coursename,image,count,courseid,userid,expireDate);
				//设置数据内容
				downloadInfo.setCoursename(coursename);
				downloadInfo.setImage(image);
				downloadInfo.setCount(count);
				downloadInfo.setTotalsize(totalsize);
				downloadInfo.setCourseid(courseid);
				downloadInfo.setExpireDate(expireDate);
				infos.addLast(downloadInfo);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return infos;
	}
	/**
	 * Scans every video row and keeps those whose courseid matches, in table order. An unknown
	 * course gives an empty list.
	 */
	public LinkedList<PolyvDownloadInfo> getAll(int courseid){
		LinkedList<PolyvDownloadInfo> infos=new LinkedList<PolyvDownloadInfo>();
		SQLiteDatabase sqLiteDatabase=getWritableDatabase();
		Cursor cursor=null;
		try{
			cursor = sqLiteDatabase.rawQuery("select vid,title,courseid,duration,filesize" +
					",bitrate,percent,total,kpointid from downloadlists", null);

			while(cursor.moveToNext()){// 判断下一条数据是否存在
				String vid = cursor.getString(cursor.getColumnIndex("vid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String duration = cursor.getString(cursor.getColumnIndex("duration"));
				// Every column is read before the course filter is applied, so rows that are later
				// skipped are still decoded.
				long filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
				int courseidinfo = cursor.getInt(cursor.getColumnIndex("courseid"));

				int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
                long downloaded = cursor.getInt(cursor.getColumnIndex("percent"));
                long total = cursor.getInt(cursor.getColumnIndex("total"));
				int kpointid = cursor.getInt(cursor.getColumnIndex("kpointid"));
				if(courseidinfo!=courseid){
					continue;
				}
				PolyvDownloadInfo downloadInfo=new PolyvDownloadInfo(vid,duration,courseidinfo,filesize,
						bitrate,title,kpointid);
				// The percent column carries the downloaded amount written by update, and it is
				// copied back along with total.
				downloadInfo.setPercent(downloaded);
				downloadInfo.setTotal(total);
				infos.addLast(downloadInfo);
			}
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return infos;
	}
}
