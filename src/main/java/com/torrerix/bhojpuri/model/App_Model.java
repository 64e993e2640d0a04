/*
 * Holds the text fields of one item from the content server, used for news, stories, search
 * results, ringtones and artists. Each screen fills the slots that suit it, even where the name
 * does not match. For example, song_id holds a video duration in Hot_video but an artist id in
 * Fragment_Artist, and song_name holds a view count, an artist name or a download address.
 */
package com.torrerix.bhojpuri.model;

import java.io.Serializable;

/**
 * One item from the content server: a news video, story, search result, ringtone or artist.
 * Each screen keeps its own fields in these slots.
 */
public class App_Model implements Serializable {
    /**
     * All fields start as null, and each getter returns null until its setter has been called.
     */
    private String id, title, desc, song_name, song_id, song_url_path, thumbnail, thumbnail2, video_id, songsCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_id() {
        return song_id;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }

    public String getSong_url_path() {
        return song_url_path;
    }

    public void setSong_url_path(String song_url_path) {
        this.song_url_path = song_url_path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getSongsCount() {
        return songsCount;
    }

    public void setSongsCount(String songsCount) {
        this.songsCount = songsCount;
    }
}
