package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

/**
 * Represents an open connection to a database.
 */

public interface DatabaseConnection extends Closeable {
    /**
     * Returns whether the database is open.
     */
    public boolean isOpen();

    /**
     * Returns the path of the database.
     */
    public String getPath();

    /**
     * Runs the given query and returns a {@link Cursor} over the result set.
     */
    Cursor query(Query query);

    /**
     * Executes a single SQL statement with the given bind arguments.
     */
    public void execSql(String sql, Object[] bindArgs);

    /**
     * Runs the given query; the signal can cancel it while it is in progress.
     */
    Cursor queryWithSignal(Query query, CancellationSignal cancellationSignal);

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     *
     * @param sql            the SQL query
     */
    public Cursor rawQuery(String sql);

    /**
     * Begins a transaction in SQL.
     */
    public void beginTransaction();

    /**
     * End a transaction in SQL.
     */
    public void endTransaction();

    /**
     * Sets whether the current transaction is successful.
     */
    public void setTransactionSuccessful();

    /**
     * Returns true if a transaction is in progress.
     */
    public boolean inTransaction();

    /**
     * Compiles the given query to a {@link CompiledStatement}. The statement can include '?' characters
     * for arguments that are bound afterwards.
     *
     * @param sql the query string.
     */
    public CompiledStatement compileStatement(String sql);

    /**
     * Executes a single SQL statement.
     */
    void execSql(String sql);

    /**
     * Returns the attached databases as pairs of strings.
     */
    List<Pair<String, String>> getAttachedDbs();
}
