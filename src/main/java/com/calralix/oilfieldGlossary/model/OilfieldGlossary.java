/*
 * Holds one term's id, name, detail text and favorite flag, and can travel in an Intent as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position. Identity is the id alone, and the adapter's list removals rely
 * on that.
 */
package com.calralix.oilfieldGlossary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One glossary term, a row of the oilfield_glossary table. Terms are equal when their ids are.
 */
public class OilfieldGlossary implements Parcelable {

    private int id;
    private String name;
    private String detail;
    /**
     * Boxed, so it can be null; ListViewAdapter treats null as not favorite.
     */
    private Boolean isFavorite;

    public OilfieldGlossary() {
    }

    protected OilfieldGlossary(Parcel in) {
        id = in.readInt();
        name = in.readString();
        detail = in.readString();
        // writeValue and readValue carry a null Boolean through the Parcel, which a plain int or
        // byte could not.
        isFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<OilfieldGlossary> CREATOR = new Creator<OilfieldGlossary>() {
        @Override
        public OilfieldGlossary createFromParcel(Parcel in) {
            return new OilfieldGlossary(in);
        }

        @Override
        public OilfieldGlossary[] newArray(int size) {
            return new OilfieldGlossary[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeValue(isFavorite);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int hashCode() {
        // Hashing by id matches equals, so two terms with the same id but different names count as
        // one in sets, maps and List.remove.
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass, rather than instanceof, keeps subclasses unequal to this class, so equals
        // stays symmetric.
        if (obj == null || getClass() != obj.getClass())
            return false;
        return id == ((OilfieldGlossary) obj).id;
    }
}
