package com.fenmevan.toptaskverify;

import java.io.IOException;

/** /proc/&lt;pid&gt;/status of a process: one "Name:\tvalue" line per field. */
public final class Status extends ProcFile {

    private Status(String path) throws IOException {
        super(path);
    }

    /**
     * Read the status file of the given process
     *
     * @param pid the process id
     */
    public static Status get(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", pid));
    }
}
