/*
 * Parcelable value object holding a single ev, created through its Builder or rebuilt from a
 * Parcel by CREATOR. writeToParcel and the Parcel constructor write and read that one field in the
 * same position, so any added field must be written and read in the same order. equals and
 * hashCode compare only that field and accept null.
 */
package com.yandex.mobile.ads.video.models.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.mobile.ads.impl.ev;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CreativeExtensions implements Parcelable {
    
    public static final Creator<CreativeExtensions> CREATOR = new Creator<CreativeExtensions>() {
        @Override
        public CreativeExtensions createFromParcel(Parcel in) {
            return new CreativeExtensions(in);
        }
        
        @Override
        public CreativeExtensions[] newArray(int size) {
            return new CreativeExtensions[size];
        }
    };
    
    private final ev mFalseClick;
    
    // ev's own class loader is passed so that unparcelling can locate that class.
    private CreativeExtensions(Parcel in) {
        mFalseClick = in.readParcelable(ev.class.getClassLoader());
    }
    
    public CreativeExtensions(Builder builder) {
        // The builder's value is copied at build time, so later setFalseClick calls do not change
        // objects already built.
        this.mFalseClick = builder.mFalseClick;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mFalseClick, flags);
    }
    
    public ev getFalseClick() {
        return mFalseClick;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        CreativeExtensions that = (CreativeExtensions) o;
        
        // mFalseClick is null if the builder never set it.
        return mFalseClick != null ? mFalseClick.equals(that.mFalseClick) : that.mFalseClick == null;
    }
    
    @Override
    public int hashCode() {
        // Handles null as equals does; keeps hashCode consistent with equals.
        return mFalseClick != null ? mFalseClick.hashCode() : 0;
    }
    
    // setFalseClick returns void, so its calls cannot be chained; a builder that was never given a
    // value builds an instance whose ev is null.
    public static class Builder {
        private ev mFalseClick;
        
        public CreativeExtensions build() {
            return new CreativeExtensions(this);
        }
    
        public void setFalseClick(ev falseClick) {
            mFalseClick = falseClick;
        }
    }
}
