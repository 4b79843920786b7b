/*
 * Holds one set of five image URLs, filled from a JSON images object or from a parcel, and written
 * back to a parcel in the same string order. Several getters are aliases. getUrl and getImageUrl
 * return the main url. getFallbackUrl and getAvatarUrl return the thumbnail. getLargeUrl, getLarge
 * and getDetailUrl return the large size, and getOriginalUrl and getOriginal return the original.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The image URLs of a user, question, reply or image-search result. The server's "images" object
 * holds "url" and, optionally, other sizes; a size it leaves out is the main url.
 */
public class Images implements Parcelable {

    public static final Parcelable.Creator<Images> CREATOR = new Parcelable.Creator<Images>() {
        public Images createFromParcel(Parcel in) {
            return new Images(in);
        }

        public Images[] newArray(int size) {
            return new Images[size];
        }
    };

    private String url;
    private String thumbnailUrl;
    private String mediumUrl;
    private String largeUrl;
    private String originalUrl;

    public Images() {
    }

    public Images(JSONObject json) {
        // A missing "url" gives null, so every size that is also missing is null. With
        // {"url":"u","large_url":"L"}, thumbnail, medium and original are all "u" and large is
        // "L".
        url = json.optString("url", null);
        thumbnailUrl = json.optString("thumbnail_url", url);
        mediumUrl = json.optString("medium_url", url);
        largeUrl = json.optString("large_url", url);
        originalUrl = json.optString("original_url", url);
    }

    protected Images(Parcel in) {
        // The fields are read in the order writeToParcel writes them, so both must change
        // together.
        url = in.readString();
        thumbnailUrl = in.readString();
        mediumUrl = in.readString();
        largeUrl = in.readString();
        originalUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(mediumUrl);
        dest.writeString(largeUrl);
        dest.writeString(originalUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Only the main url changes; the other sizes keep the values they got from the JSON.
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        // The avatar and fallback getters return this field too, so they change with it.
        this.thumbnailUrl = thumbnailUrl;
    }

    /** Tried when the main image fails to download. */
    public String getFallbackUrl() {
        return thumbnailUrl;
    }

    public String getAvatarUrl() {
        return thumbnailUrl;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public String getLarge() {
        return largeUrl;
    }

    public String getDetailUrl() {
        return largeUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getOriginal() {
        return originalUrl;
    }
}
