/*
 * Holds one saved conversion and carries it between Android components as a Parcelable: the from
 * and to values, their unit labels and Unit objects, a category, a whole part, a fraction part and
 * two ints. Equality and hashing use only the from value and the two unit labels. writeToParcel
 * and the Parcel constructor must handle the same eleven fields in the same order. CREATOR sends
 * unparceling through that constructor.
 */
package com.ralteza.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bookmark implements Parcelable {
    private final int conversionCategory;
    private final String fromValue, toValue, fromUnit, toUnit;
    /**
     * These four values, the category, toValue and both Unit objects are kept and parceled, but
     * equals and hashCode ignore them.
     */
    private String mWhole, mFraction;
    private int mSawDecimal, mNegative;
    private Unit fromUnitObj, toUnitObj;

    public Bookmark(int conversionCategory, String fromValue, String toValue, String fromUnit, String toUnit,
                    Unit fromUnitObj, Unit toUnitObj,
                    String whole, String fraction, int sawDecimal, int negative) {
        this.conversionCategory = conversionCategory;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.fromUnit = fromUnit;
        this.toUnit = toUnit;
        this.fromUnitObj = fromUnitObj;
        this.toUnitObj = toUnitObj;
        this.mWhole = whole;
        this.mFraction = fraction;
        this.mSawDecimal = sawDecimal;
        this.mNegative = negative;
    }

    public final int getConversionCategory() {
        return conversionCategory;
    }

    public final String getFromUnit() {
        return fromUnit;
    }

    public final Unit getFromUnitObj() {
        return fromUnitObj;
    }

    public final String getFromValue() {
        return fromValue;
    }

    // Two bookmarks are equal when value and both units match.
    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            Bookmark other = (Bookmark) obj;
            // Objects.equals treats two nulls as equal, so a null fromValue still matches a null
            // fromValue. toValue is not compared: 5 km to mi stored as 3.1 and as 3.11 counts as
            // one bookmark.
            if (!java.util.Objects.equals(this.fromValue, other.fromValue) ||
                    !java.util.Objects.equals(this.fromUnit, other.fromUnit) ||
                    !java.util.Objects.equals(this.toUnit, other.toUnit)) {
                isEqual = false;
            }

            return isEqual;
        } else {
            return false;
        }
    }

    public final String getToUnit() {
        return toUnit;
    }

    public final Unit getToUnitObj() {
        return toUnitObj;
    }

    public final String getToValue() {
        return toValue;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal bookmarks always share a hash
        // code, as HashSet and HashMap require.
        return java.util.Objects.hash(this.fromValue, this.fromUnit, this.toUnit);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getFraction() {
        return this.mFraction;
    }

    public final int getNegative() {
        return this.mNegative;
    }

    public final int getSawDecimal() {
        return this.mSawDecimal;
    }

    public final String getWhole() {
        return this.mWhole;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in Bookmark(Parcel) exactly. A new field has to go
        // in at the same position in both places, or every later value shifts.
        dest.writeInt(this.conversionCategory);
        dest.writeString(this.fromValue);
        dest.writeString(this.toValue);
        dest.writeString(this.fromUnit);
        dest.writeString(this.toUnit);
        // writeParcelable also records the Unit class name, which readParcelable needs to rebuild
        // the object.
        dest.writeParcelable(this.fromUnitObj, flags);
        dest.writeParcelable(this.toUnitObj, flags);
        dest.writeString(this.mWhole);
        dest.writeString(this.mFraction);
        dest.writeInt(this.mSawDecimal);
        dest.writeInt(this.mNegative);
    }

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel in) {
            return new Bookmark(in);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };

    public Bookmark(Parcel in) {
        this.conversionCategory = in.readInt();
        this.fromValue = in.readString();
        this.toValue = in.readString();
        this.fromUnit = in.readString();
        this.toUnit = in.readString();
        // Unit's class loader lets the Parcel find Unit.CREATOR for the nested objects written by
        // writeParcelable.
        this.fromUnitObj = in.readParcelable(Unit.class.getClassLoader());
        this.toUnitObj = in.readParcelable(Unit.class.getClassLoader());
        this.mWhole = in.readString();
        this.mFraction = in.readString();
        this.mSawDecimal = in.readInt();
        this.mNegative = in.readInt();
    }
}
