package app.db.query;

import app.db.CompiledStatement;

import androidx.room.RoomDatabase;

public abstract class InsertionAdapter<T> extends SharedStatement {

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Binds the object to a shared statement, executes the insert and releases the statement.
     */
    public final void insert(T object) {
        // Release runs in finally, so the statement is returned even when bind or executeInsert
        // throws.
        final CompiledStatement stmt = acquire();
        try {
            bind(stmt, object);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }

    /**
     * This must bind every parameter of the shared statement for item.
     */
    protected abstract void bind(CompiledStatement statement, T item);

}
