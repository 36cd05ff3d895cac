/*
 * Holds a city's name, country, time zone string, zone name and a LocalDateTime, and passes them
 * between Android components as a Parcelable. All five fields are final and are set once. They
 * come either from the constructor's arguments or from a Parcel, read in the order writeToParcel
 * wrote them.
 */
package com.ralteza.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

public class ClockDataModel implements Parcelable {
    private final String cityName, country, timeZone, timeZoneName;
    private final LocalDateTime dateTime;

    public ClockDataModel(String cityName, String country, String timeZone, String timeZoneName, LocalDateTime dateTime) {
        this.cityName = cityName;
        this.country = country;
        this.timeZone = timeZone;
        this.timeZoneName = timeZoneName;
        this.dateTime = dateTime;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountry() {
        return this.country;
    }

    public final LocalDateTime getDateTime() {
        return this.dateTime;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }

    public final String getTimeZoneName() {
        return this.timeZoneName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(country);
        dest.writeString(timeZone);
        dest.writeString(timeZoneName);
        // Parcel has no direct writer for LocalDateTime, so it goes through Java serialization,
        // which is heavier than the string writes above.
        dest.writeSerializable(dateTime);
    }

    public static final Creator<ClockDataModel> CREATOR = new Creator<ClockDataModel>() {
        @Override
        public ClockDataModel createFromParcel(Parcel in) {
            return new ClockDataModel(in);
        }

        @Override
        public ClockDataModel[] newArray(int size) {
            return new ClockDataModel[size];
        }
    };

    public ClockDataModel(Parcel in) {
        cityName = in.readString();
        country = in.readString();
        timeZone = in.readString();
        timeZoneName = in.readString();
        // readSerializable returns a Serializable, so the cast restores the type. This must stay
        // the fifth read to line up with the write.
        dateTime = (LocalDateTime) in.readSerializable();
    }
}
