/*
 * Rebuilds NotificationSettings objects from a Parcel through their Parcel constructor and makes
 * typed arrays of them for NotificationSettings.CREATOR.
 */
package com.evmevel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationSettingsCreator implements Parcelable.Creator {

    @Override
    public NotificationSettings createFromParcel(final Parcel p) {
        return new NotificationSettings(p);
    }

    @Override
    public NotificationSettings[] newArray(final int i) {
        return new NotificationSettings[i];
    }
}
