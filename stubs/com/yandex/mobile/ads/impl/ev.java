// Stand-in for the Yandex ads SDK's false-click settings of a video creative (obfuscated `ev`, the ad SDK is not
// rebuilt here): a parcelable with nothing in it.
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

public class ev implements Parcelable {

    public static final Creator<ev> CREATOR = new Creator<ev>() {
        @Override
        public ev createFromParcel(Parcel in) {
            return new ev();
        }

        @Override
        public ev[] newArray(int size) {
            return new ev[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
