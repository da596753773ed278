package unnamed;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/** A table's rows: the ormlite DAO and the saves and deletes the app makes. */
public class DaoWrapper<T> {
    private final Dao<T, Object> dao;

    public DaoWrapper(CacheConfig config, Class<T> table) {
        try {
            dao = config.getDao(table);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Dao<T, Object> getDao() {
        return dao;
    }

    /** Adds the row, or replaces the one with its id. */
    public void save(T row) {
        try {
            dao.createOrUpdate(row);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(T row) {
        try {
            dao.update(row);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(T row) {
        try {
            dao.delete(row);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
