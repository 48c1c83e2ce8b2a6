package com.elraro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable course summary. The default constructor uses empty strings, so the getters start
 * non-null.
 */
public class Course implements Parcelable {
	private String title;
	private int courseId;
	private String summary;
	private String imageUrl;
	private String author;
	private boolean free;

	public static final Parcelable.Creator<Course> CREATOR = new CourseCreator();

	public Course() {
		this.courseId = 0;
		this.title = "";
		this.imageUrl = "";
		this.author = "";
		this.summary = "";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: the int id, then title,
	 * imageUrl, author, summary and the free flag. Changing one side alone shifts every later field.
	 */
	public Course(Parcel _reader) {
		this.courseId = _reader.readInt();
		this.title = _reader.readString();
		this.imageUrl = _reader.readString();
		this.author = _reader.readString();
		this.summary = _reader.readString();
		this.free = _reader.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(courseId);
		dest.writeString(title);
		dest.writeString(imageUrl);
		dest.writeString(author);
		dest.writeString(summary);
		dest.writeInt(free ? 1 : 0);
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int _courseId) {
		this.courseId = _courseId;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getTitle() {
		return this.title;
	}

	public void setImageUrl(String _imageUrl) {
		this.imageUrl = _imageUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setAuthor(String _author) {
		this.author = _author;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setSummary(String _summary) {
		this.summary = _summary;
	}

	public String getSummary() {
		return summary;
	}

	public boolean isFree() {
		return free;
	}

	// A day of the week plan: title is the date, imageUrl the weekday shown under it.
	public void setDate(String date) {
		this.title = date;
	}

	public void setDayName(String dayName) {
		this.imageUrl = dayName;
	}
}
