/*
 * Carries a city name, a numeric id and a zone id between Android components as a Parcelable. The
 * parcel also holds a category id, a category and a country, which the public constructor leaves
 * at 0, "" and "".
 */
package com.ralteza.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {
    private final String cityName, zoneId;
    private final int cityId;
    private int categoryId = 0;
    private String category = "";
    private final String country;

    public City(String cityName, int cityId, String zoneId) {
        this.cityName = cityName;
        this.zoneId = zoneId;
        this.cityId = cityId;
        country = "";
    }

    public final String getCountry() {
        return country;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getZoneId() {
        return zoneId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in City(Parcel). Only through that constructor
        // can the country or category hold anything but an empty string.
        dest.writeString(cityName);
        dest.writeString(zoneId);
        dest.writeInt(cityId);
        dest.writeInt(categoryId);
        dest.writeString(category);
        dest.writeString(country);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Reads in write order, because a mismatch would shift every later value.
     */
    public City(Parcel in) {
        this.cityName = in.readString();
        this.zoneId = in.readString();
        this.cityId = in.readInt();
        this.categoryId = in.readInt();
        this.category = in.readString();
        this.country = in.readString();
    }
}
