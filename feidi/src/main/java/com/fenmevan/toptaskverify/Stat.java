package com.fenmevan.toptaskverify;

import java.io.IOException;

/**
 * /proc/&lt;pid&gt;/stat of a process: its fields on one line, the second being the command name in
 * parentheses.
 */
public final class Stat extends ProcFile {

    private Stat(String path) throws IOException {
        super(path);
    }

    /**
     * Read the stat file of the given process
     *
     * @param pid the process id
     */
    public static Stat get(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", pid));
    }

    /** The command name: what stands between the first '(' and the last ')', which may hold spaces and parentheses. */
    public String getComm() {
        return content.substring(content.indexOf('(') + 1, content.lastIndexOf(')'));
    }
}
