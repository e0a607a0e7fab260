/*
 * Holds one recorded route: its unit, distance, name, date and time strings, its start and end
 * coordinates as strings, its list of map points and an integer id. It can be compared, hashed,
 * printed and passed through an Android Parcel. writeToParcel and RouteCreator.createFromParcel
 * must handle fields in the same order, with the point list stored as a count followed by each
 * LatLng. Every reference argument must be non-null at construction, and a parcel read also goes
 * through that constructor.
 */
package app.tracker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import java.util.Objects;

@SuppressWarnings("all")
public final class TrackerRoute implements Parcelable {

    /**
     * Android locates this creator by the field name CREATOR when rebuilding instances from a
     * parcel.
     */
    public static final Parcelable.Creator<TrackerRoute> CREATOR = new RouteCreator();

    public String unit;

    public String distance;

    public String name;

    public String date;

    /**
     * The list is kept by reference, not copied. equals and hashCode use its contents, so mutating
     * it changes both results.
     */
    public List<LatLng> locationList;

    public String startLat;

    public String startLong;

    public String endLat;

    public String endLong;

    public String time;
    public int id;

    public TrackerRoute(String unit, String distance, String name, String date,
                        List<LatLng> locationList, String startLat, String startLong, String endLat,
                        String endLong, String time, int id) {
        // Each reference argument is checked, so writeToParcel can call size() on locationList. A
        // null throws NullPointerException carrying the argument's name.
        Objects.requireNonNull(unit, "unit");
        Objects.requireNonNull(distance, "distance");
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(date, "date");
        Objects.requireNonNull(locationList, "locationList");
        Objects.requireNonNull(startLat, "startLat");
        Objects.requireNonNull(startLong, "startLong");
        Objects.requireNonNull(endLat, "endLat");
        Objects.requireNonNull(endLong, "endLong");
        Objects.requireNonNull(time, "time");
        this.unit = unit;
        this.distance = distance;
        this.name = name;
        this.date = date;
        this.locationList = locationList;
        this.startLat = startLat;
        this.startLong = startLong;
        this.endLat = endLat;
        this.endLong = endLong;
        this.time = time;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once. Otherwise all eleven fields must match, with id
        // compared by value.
        if (this != other) {
            if (other instanceof TrackerRoute) {
                TrackerRoute route = (TrackerRoute) other;
                if (Objects.equals(this.unit, route.unit) && Objects.equals(this.distance, route.distance) && Objects.equals(this.name, route.name) && Objects.equals(this.date, route.date) && Objects.equals(this.locationList, route.locationList) && Objects.equals(this.startLat, route.startLat) && Objects.equals(this.startLong, route.startLong) && Objects.equals(this.endLat, route.endLat) && Objects.equals(this.endLong, route.endLong) && Objects.equals(this.time, route.time) && this.id == route.id) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the eleven fields in declaration order as result = (result + h) * 31, starting
        // from the unit hash. A null contributes 0, and id is added last without a further
        // multiply. Example: with every string and list hash 0 and id 7, the result is 7.
        String value = this.unit;
        int last = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.distance;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.date;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        List locations = this.locationList;
        result = (result + (locations != null ? locations.hashCode() : 0)) * 31;
        value = this.startLat;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.startLong;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.endLat;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.endLong;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.time;
        if (value != null) last = value.hashCode();
        return (result + last) * 31 + this.id;
    }

    @Override
    public String toString() {
        return "TrackerHistory(unit=" + this.unit + ", distance=" + this.distance + ", name=" + this.name + ", date=" + this.date + ", locationList=" + this.locationList + ", startLat=" + this.startLat + ", startLong=" + this.startLong + ", endLat=" + this.endLat + ", endLong=" + this.endLong + ", time=" + this.time + ", id=" + this.id + ")";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Objects.requireNonNull(parcel, "parcel");
        parcel.writeString(this.unit);
        parcel.writeString(this.distance);
        parcel.writeString(this.name);
        parcel.writeString(this.date);
        // The count written first tells createFromParcel how many LatLng entries follow. Each
        // point is written with flags 0.
        parcel.writeInt(this.locationList.size());
        for (LatLng location : this.locationList) {
            location.writeToParcel(parcel, 0);
        }

        parcel.writeString(this.startLat);
        parcel.writeString(this.startLong);
        parcel.writeString(this.endLat);
        parcel.writeString(this.endLong);
        parcel.writeString(this.time);
        parcel.writeInt(this.id);
    }

    public static final class RouteCreator implements Parcelable.Creator<TrackerRoute> {
        @Override
        public TrackerRoute createFromParcel(Parcel in) {
            Objects.requireNonNull(in, "in");
            String unit = in.readString();
            String distance = in.readString();
            String name = in.readString();
            String date = in.readString();
            int size = in.readInt();
            ArrayList<LatLng> locationList = new ArrayList<>(size);
            // Counts down from the stored size and reads one LatLng per step. A size of 0 reads
            // none.
            for (; size != 0; size--) {
                locationList.add(LatLng.CREATOR.createFromParcel(in));
            }
            String startLat = in.readString();
            String startLong = in.readString();
            String endLat = in.readString();
            String endLong = in.readString();
            String time = in.readString();
            int id = in.readInt();
            // A null string read back from the parcel makes the constructor throw here.
            return new TrackerRoute(unit, distance, name, date, locationList, startLat, startLong, endLat, endLong, time, id);
        }

        @Override
        public TrackerRoute[] newArray(int size) {
            return new TrackerRoute[size];
        }
    }
}
