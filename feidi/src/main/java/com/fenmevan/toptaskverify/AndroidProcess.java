package com.fenmevan.toptaskverify;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Class to read /proc/<pid>/* stat, status, cmdline and cgroup
 */
public class AndroidProcess implements Parcelable {
    /**
     * the command line of the pid which is taken from /proc/<pid>/cmdline
     */
    public final String cmdline;

    /**
     * process id
     */
    public final int pid;

    /**
     * Create a AndroidProcess from the given process id
     *
     * @param pid the process id to read
     *
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.cmdline = readProcessName(pid);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: cmdline, then pid.
     */
    protected AndroidProcess(Parcel in) {
        cmdline = in.readString();
        pid = in.readInt();
    }

    /**
     * Uses cmdline when it is readable and non-empty. Otherwise, for example for kernel threads
     * with an empty cmdline, it falls back to the comm name from stat. IOException from that
     * fallback propagates.
     */
    static String readProcessName(int pid) throws IOException {
        String ret = null;

        try {
            // trim() removes every char up to U+0020, so trailing NULs and whitespace go too. A
            // read failure here is ignored and handled by the fallback.
            ret = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
        }

        if (TextUtils.isEmpty(ret)) {
            ret = Stat.get(pid).getComm();
        }

        return ret;
    }

    /**
     * Get Cgroup of current process
     *
     * @return a Cgroup of current process
     * @throws IOException if process does not exists
     */
    public Cgroup getCgroup() throws IOException {
        return Cgroup.get(pid);
    }

    /**
     * Get Stat for current process
     *
     * @return a Stat of current process
     * @throws IOException if process does not exists
     */
    public Stat getStat() throws IOException {
        return Stat.get(pid);
    }

    /**
     * Get Status for current process
     *
     * @return a Status of current process
     * @throws IOException if process does not exists
     */
    public Status getStatus() throws IOException {
        return Status.get(pid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(cmdline);
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AndroidProcess> CREATOR =
            new Parcelable.Creator<AndroidProcess>() {
                @Override
                public AndroidProcess createFromParcel(Parcel in) {
                    return readProcess(in);
                }

                @Override
                public AndroidProcess[] newArray(int size) {
                    return makeProcessArray(size);
                }

                public AndroidProcess readProcess(Parcel in) {
                    return new AndroidProcess(in);
                }

                public AndroidProcess[] makeProcessArray(int size) {
                    return new AndroidProcess[size];
                }
            };
}
