/*
 * Plain data holder for a list of track records, each carrying a name, an id, a publish status, an
 * order value, four audio strings, two picture URLs, two timestamps kept as text and an alarm
 * audio string. Music only wraps the list, and MusicsBean holds one record. Neither class has
 * logic beyond getters and setters, so any checking or defaulting happens in the code that fills
 * them.
 */
package com.melraro.dreamcloud.model;

import java.util.List;

public class Music {
    /**
     * Null until setMusics is called. The getter hands back this same list reference, so changes
     * made through it show up here.
     */
    private List<MusicsBean> musics;

    public List<MusicsBean> getMusics() {
        return musics;
    }

    public void setMusics(List<MusicsBean> musics) {
        this.musics = musics;
    }

    /**
     * Static nested, so records can be created and filled without a Music instance.
     */
    public static class MusicsBean {
        private String name;
        private String objectId;
        /**
         * Primitive int, so it reads 0 rather than null when never set. The same holds for order.
         */
        private int pubStatus;
        private int order;
        private String audioBkg;
        private String audioVoice;
        private String audioMusic;
        private String audioMix;
        private String picBkgUrl;
        private String picCoverUrl;
        /**
         * Kept as raw strings; nothing here parses or checks their format, and updatedAt is
         * treated the same way.
         */
        private String createdAt;
        private String updatedAt;
        private String audioAlarm;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public int getPubStatus() {
            return pubStatus;
        }

        public void setPubStatus(int pubStatus) {
            this.pubStatus = pubStatus;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getAudioBkg() {
            return audioBkg;
        }

        public void setAudioBkg(String audioBkg) {
            this.audioBkg = audioBkg;
        }

        public String getAudioVoice() {
            return audioVoice;
        }

        public void setAudioVoice(String audioVoice) {
            this.audioVoice = audioVoice;
        }

        public String getAudioMusic() {
            return audioMusic;
        }

        public void setAudioMusic(String audioMusic) {
            this.audioMusic = audioMusic;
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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getAudioAlarm() {
            return audioAlarm;
        }

        public void setAudioAlarm(String audioAlarm) {
            this.audioAlarm = audioAlarm;
        }
    }
}
