package com.fenmevan.toptaskverify;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Representation of the /proc/<pid>/cgroup of a process. Each line of the
 * cgroup file is parsed into a ControlGroup; lines that fail to parse are skipped.
 */
public final class Cgroup extends ProcFile {
    /**
     * The list of groups from the cgroup file.
     */
    public final ArrayList<ControlGroup> groups;

    /**
     * Lines whose ControlGroup parse throws are dropped, so groups is never null but may be empty.
     */
    private Cgroup(String path) throws IOException {
        super(path);

        // readFile joins lines without a trailing newline, so no empty last element comes from the
        // end of the file.
        String[] groupStrings = content.split("\n");
        groups = new ArrayList<ControlGroup>();

        for (String groupString : groupStrings) {
            try {
                groups.add(new ControlGroup(groupString));
            } catch (Exception e) {
            }
        }
    }

    /**
     * super reads path and content first. The group list follows, as writeToParcel writes it.
     */
    private Cgroup(Parcel src) {
        super(src);
        groups = src.createTypedArrayList(ControlGroup.CREATOR);
    }

    /**
     * Read the cgroup file of the given process
     *
     * @param pid the process id
     */
    public static Cgroup get(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Get ControlGroup for a given subsystem.
     *
     * @param name the subsystem to get status for
     * @return a ControlGroup for given subsystem or null if not found
     */
    public ControlGroup getGroup(String name) {
        // Subsystems are comma-separated and matched exactly: "cpu,cpuacct" matches "cpu" or
        // "cpuacct", but not "cpuset". The first matching group wins.
        for (ControlGroup f : groups) {
            String[] subsytems = f.subsystems.split(",");
            for (String s : subsytems) {
                if (s.equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, mirroring the Parcel constructor.
        dest.writeTypedList(groups);
    }

    public static final Creator<Cgroup> CREATOR =
            new Creator<Cgroup>() {
                @Override
                public Cgroup createFromParcel(Parcel in) {
                    return readCgroup(in);
                }

                @Override
                public Cgroup[] newArray(int size) {
                    return makeCgroupArray(size);
                }

                public Cgroup readCgroup(Parcel in) {
                    return new Cgroup(in);
                }

                public Cgroup[] makeCgroupArray(int size) {
                    return new Cgroup[size];
                }
            };
}
