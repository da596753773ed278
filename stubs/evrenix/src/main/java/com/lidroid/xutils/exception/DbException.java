// Stand-in for xUtils 2 (not served): what a DbUtils call throws when the database refuses it.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
