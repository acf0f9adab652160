/*
 * A mutable data holder for one ringtone, filled through its setters. Besides the server's fields
 * it carries two flags that change at run time. RingtoneDownUtils clears playing on the previously
 * played ringtone when another one starts, and on the current one when playback pauses.
 */
package com.lu.ringbannermulw.entities;

/**
 * One ringtone of the server's lists. category holds the shown category name, categoryId its
 * 1-based number as text. playing and downLoadComplete track the row's state in the lists.
 */
public class MyRingtone {
	private int id;
	private String name;
	/**
	 * Held as text, unlike id, so compare it as a String.
	 */
	private String categoryId;
	private String category;
	private String url;
	private String artist;
	private boolean featured;
	private boolean popular;
	/**
	 * Defaults to false; RingtoneDownUtils sets it to false but never to true.
	 */
	private boolean playing;
	/**
	 * Only a flag: RingtoneDownUtils.download checks the file on storage itself and does not read
	 * this field.
	 */
	private boolean downLoadComplete;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public boolean isFeatured() {
		return featured;
	}
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public boolean isPopular() {
		return popular;
	}
	public void setPopular(boolean popular) {
		this.popular = popular;
	}
	public boolean isPlaying() {
		return playing;
	}
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
	public boolean isDownLoadComplete() {
		return downLoadComplete;
	}
	public void setDownLoadComplete(boolean downLoadComplete) {
		this.downLoadComplete = downLoadComplete;
	}
}
