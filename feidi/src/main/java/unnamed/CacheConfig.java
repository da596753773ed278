/*
 * ORMLite open helper for one table class chosen by the caller: the first open creates the table,
 * and a higher version number drops it with all its rows and creates it again, so cached data does
 * not survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** A small database of one table, made when first opened. */
public class CacheConfig extends OrmLiteSqliteOpenHelper {
    private final Class<?> table;

    public CacheConfig(Context context, String name, int version, Class<?> table) {
        super(context, name, null, version);
        this.table = table;
    }

    Class<?> table() {
        return table;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, table);
        } catch (SQLException e) {
            // The checked SQLException is wrapped because the override cannot declare it; opening
            // the database then fails.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores drop errors, such as a missing table, so the create below
            // still runs.
            TableUtils.dropTable(connectionSource, table, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }
}
