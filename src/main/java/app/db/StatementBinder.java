package app.db;

import java.io.Closeable;

/**
 * Binds arguments to the '?' placeholders of a SQL statement.
 */
public interface StatementBinder extends Closeable {
    /**
     * Bind null to the query argument at the position index.
     */
    public void bindNull(int index);

    /**
     * Bind value to the query argument at the position index.
     */
    public void bindDouble(int index, double value);

    /**
     * Bind value to the query argument at the position index.
     */
    public void bindLong(int index, long value);

    /**
     * Bind value to the query argument at the position index.
     */
    public void bindBlob(int index, byte[] value);

    /**
     * Bind value to the query argument at the position index.
     */
    public void bindString(int index, String value);
}
