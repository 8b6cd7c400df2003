package db;

import android.database.sqlite.SQLiteProgram;

import data.cache.SqlProgram;

/**
 * A framework SQLite program as a {@link SqlProgram}.
 */
public class SqlProgramWrapper implements SqlProgram {
    public final SQLiteProgram delegate;

    public SqlProgramWrapper(SQLiteProgram delegate) {
        this.delegate = delegate;
    }
}
