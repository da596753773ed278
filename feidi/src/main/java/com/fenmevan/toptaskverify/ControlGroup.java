/*
 * Parses one line of a process's cgroup file into its subsystems and group path, and carries the
 * result across processes as a Parcelable. The hierarchy id is checked but not kept, and only the
 * two strings go into and come out of the parcel.
 */
package com.fenmevan.toptaskverify;

import android.os.Parcel;
import android.os.Parcelable;

/** One line of /proc/&lt;pid&gt;/cgroup, "id:subsystems:group"; another form throws. */
public class ControlGroup implements Parcelable {
    /** The comma-separated subsystems bound to the hierarchy, e.g. "cpu,cpuacct". */
    public final String subsystems;
    /** The group's path in that hierarchy. */
    public final String group;

    protected ControlGroup(String line) {
        // The limit of 3 keeps further colons inside the group path. For example,
        // "4:cpu,cpuacct:/a:b" gives "4", "cpu,cpuacct" and "/a:b". A line with fewer than two
        // colons throws ArrayIndexOutOfBoundsException.
        String[] fields = line.split(":", 3);
        // Parsed only so that a non-numeric first field throws NumberFormatException; the value is
        // dropped.
        Integer.parseInt(fields[0]);
        subsystems = fields[1];
        group = fields[2];
    }

    /**
     * Reads the strings in the order writeToParcel writes them, so the two methods must stay in
     * step.
     */
    protected ControlGroup(Parcel in) {
        subsystems = in.readString();
        group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subsystems);
        dest.writeString(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ControlGroup> CREATOR = new Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel in) {
            return new ControlGroup(in);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };
}
