/*
 * Describes one unit: its id, category id, category name, and long and short labels. Bookmark
 * parcels its two Unit objects through this class's writeToParcel and CREATOR.
 */
package com.ralteza.unitconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Unit implements Parcelable {
  private final String longLabel, shortLabel;
  private final int unitId;
  private int categoryId = 0;
  private String category = "";

  /**
   * The parameter order (id, category id, labels, category) differs from the parcel order (labels,
   * ids, category), so keep the two apart when editing either one.
   */
  public Unit (int unitId, int categoryId, String longLabel, String shortLabel, String category) {
    this.longLabel = longLabel;
    this.shortLabel = shortLabel;
    this.unitId = unitId;
    this.categoryId = categoryId;
    this.category = category;
  }

  public final String getCategory() {
    return category;
  }

  public final int getCategoryId() {
    return categoryId;
  }

  public final String getLongLabel() {
    return longLabel;
  }

  public final String getShortLabel() {
    return shortLabel;
  }

  public final int getUnitId() {
    return unitId;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The order must match the reads in Unit(Parcel). Bookmark relies on this when it nests Unit
    // objects with writeParcelable.
    dest.writeString(longLabel);
    dest.writeString(shortLabel);
    dest.writeInt(unitId);
    dest.writeInt(categoryId);
    dest.writeString(category);
  }

  public static final Creator<Unit> CREATOR = new Creator<Unit>() {
    @Override
    public Unit createFromParcel(Parcel in) {
      return new Unit(in);
    }

    @Override
    public Unit[] newArray(int size) {
      return new Unit[size];
    }
  };

  public Unit(Parcel in) {
    this.longLabel = in.readString();
    this.shortLabel = in.readString();
    this.unitId = in.readInt();
    this.categoryId = in.readInt();
    this.category = in.readString();
  }
}
