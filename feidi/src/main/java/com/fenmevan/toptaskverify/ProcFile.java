/*
 * Wraps a /proc file as a File whose text is read once at construction and kept in content, so
 * later reads see that snapshot and not the live file. The absolute path and content can travel
 * through a Parcel and be rebuilt without touching the file system. Subclasses pass a path to the
 * reading constructor and then parse content.
 */
package com.fenmevan.toptaskverify;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Base class for all /proc files.
 */
public class ProcFile extends File implements Parcelable {
    /**
     * The raw string content of /proc/<pid>/* the file represents
     */
    public final String content;

    protected ProcFile(String path) throws IOException {
        super(path);
        content = readFile(path);
    }

    /**
     * Reads the path and then the content, the same order writeToParcel wrote them.
     */
    protected ProcFile(Parcel src) {
        super(src.readString());
        content = src.readString();
    }

    /**
     * Read a file and return the contents as a string
     *
     * @param path system path of the file to read
     */
    protected static String readFile(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();

            // Lines are joined with "\n" and no trailing separator, so a file holding "a\nb\n"
            // yields "a\nb", and an empty file yields "".
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            String sep = "";
            while (line != null) {
                sb.append(sep);
                sb.append(line);
                sep = "\n";
                line = reader.readLine();
            }

            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcFile> CREATOR =
            new Creator<ProcFile>() {
                @Override
                public ProcFile createFromParcel(Parcel in) {
                    return readProcFile(in);
                }

                @Override
                public ProcFile[] newArray(int size) {
                    return makeProcFileArray(size);
                }

                public ProcFile readProcFile(Parcel in) {
                    return new ProcFile(in);
                }

                public ProcFile[] makeProcFileArray(int size) {
                    return new ProcFile[size];
                }
            };
}
