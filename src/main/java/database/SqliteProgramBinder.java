/*
 * Adapts an Android SQLiteProgram to the StatementBinder interface by forwarding each bind call
 * and close unchanged to the wrapped program. Indexes follow SQLite's binding convention and start
 * at 1.
 */
package database;

import app.db.StatementBinder;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramBinder implements StatementBinder {
    private final SQLiteProgram program;

    /**
     * The program reference is stored directly, so bindings made here change the caller's program.
     */
    SqliteProgramBinder(SQLiteProgram sqLiteProgram) {
        this.program = sqLiteProgram;
    }

    @Override
    public void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void close() {
        this.program.close();
    }

    @Override
    public void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        this.program.bindString(index, value);
    }
}
