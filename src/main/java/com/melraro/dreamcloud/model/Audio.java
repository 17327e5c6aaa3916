/*
 * Carries the URLs and name of one item plus a play position. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, since a Parcel has no field names.
 * The no-argument constructor serves OnlineAudioListMgr's mapping and JSON reads in UserConfigMgr.
 */
package com.melraro.dreamcloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio of the backend's list: three tracks, a pre-mixed stream and two pictures. Parcelable so
 * it can cross ISleepAudioService.
 */
public class Audio implements Parcelable {
    /**
     * Also the key prefix for the volumes VolumeMgr stores.
     */
    private String objId;
    private String name;
    private String audioMusic;
    private String audioVoice;
    private String audioBackground;
    private String audioMix;
    private String picBkgUrl;
    private String picCoverUrl;
    /**
     * Playback position; the mapping from the backend leaves it 0, while JSON and parcels carry it
     * along.
     */
    private int playProgress;

    /**
     * Leaves every field null and the progress 0 until the setters run.
     */
    public Audio() {
    }

    /**
     * Reads in exactly the order written below, eight strings and then the int; adding a field
     * means adding it at the same spot in both.
     */
    protected Audio(Parcel in) {
        objId = in.readString();
        name = in.readString();
        audioMusic = in.readString();
        audioVoice = in.readString();
        audioBackground = in.readString();
        audioMix = in.readString();
        picBkgUrl = in.readString();
        picCoverUrl = in.readString();
        playProgress = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects; Gson skips static fields, so it is
     * not written to JSON.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset URLs come back as null.
        dest.writeString(objId);
        dest.writeString(name);
        dest.writeString(audioMusic);
        dest.writeString(audioVoice);
        dest.writeString(audioBackground);
        dest.writeString(audioMix);
        dest.writeString(picBkgUrl);
        dest.writeString(picCoverUrl);
        dest.writeInt(playProgress);
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudioMusic() {
        return audioMusic;
    }

    public void setAudioMusic(String audioMusic) {
        this.audioMusic = audioMusic;
    }

    public String getAudioVoice() {
        return audioVoice;
    }

    public void setAudioVoice(String audioVoice) {
        this.audioVoice = audioVoice;
    }

    public String getAudioBackground() {
        return audioBackground;
    }

    public void setAudioBackground(String audioBackground) {
        this.audioBackground = audioBackground;
    }

    public String getAudioMix() {
        return audioMix;
    }

    public void setAudioMix(String audioMix) {
        this.audioMix = audioMix;
    }

    public String getPicBkgUrl() {
        return picBkgUrl;
    }

    public void setPicBkgUrl(String picBkgUrl) {
        this.picBkgUrl = picBkgUrl;
    }

    public String getPicCoverUrl() {
        return picCoverUrl;
    }

    public void setPicCoverUrl(String picCoverUrl) {
        this.picCoverUrl = picCoverUrl;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }
}
