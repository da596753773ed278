// Stand-in for xUtils 2 (not served): a WHERE clause with its values kept as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /** A clause "column op ?" with the value as its parameter. */
    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (clause.length() > 0) clause.append(" AND ");
        clause.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value));
        return this;
    }

    public String clause() {
        return clause.toString();
    }

    public String[] args() {
        return args.toArray(new String[0]);
    }
}
