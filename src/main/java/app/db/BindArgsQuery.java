package app.db;

/**
 * Keeps SQL and its arguments; arguments bind to the placeholders in array order.
 */
public final class BindArgsQuery implements Query {
    /**
     * The SQL query. Can include "?" for values the user wishes to bind to the query,
     */
    private final String sql;
    /**
     * The args to bind to a SQLiteStatement to the query.
     * Note, if this is null, then bindTo is a no-op. It does NOT
     * bind null for every '?' in the body of the query.
     */
    private final Object[] bindArgs;

    /**
     * Builds a SQL query.
     *
     * @param sql   The SQL query. Can include "?" for values the user wishes to bind to the query,
     *              see {@link #bindTo(StatementBinder)}.
     * @param bindArgs The args to bind to a SQLiteStatement to the query. If this is null,
     *              then it would be the same to call {@link #BindArgsQuery(String)}.
     */
    public BindArgsQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /**
     * Query without arguments; bindTo then binds nothing.
     */
    public BindArgsQuery(String sql) {
        this(sql, null);
    }

    /**
     * binds one argument to the binder, based on the data type.
     */
    private static void bindArg(StatementBinder binder, int index, Object arg) {
        // Null is tested first because instanceof is false for null, so it would otherwise reach
        // the throw. Float widens to double. Integer, Short and Byte widen to long. Boolean is
        // stored as 1 or 0. Any other type, such as Character, throws.
        if (arg == null)
            binder.bindNull(index);
        else if (arg instanceof byte[])
            binder.bindBlob(index, (byte[]) arg);
        else if (arg instanceof Float)
            binder.bindDouble(index, (Float) arg);
        else if (arg instanceof Double)
            binder.bindDouble(index, (Double) arg);
        else if (arg instanceof Long)
            binder.bindLong(index, (Long) arg);
        else if (arg instanceof Integer)
            binder.bindLong(index, (Integer) arg);
        else if (arg instanceof Short)
            binder.bindLong(index, (Short) arg);
        else if (arg instanceof Byte)
            binder.bindLong(index, (Byte) arg);
        else if (arg instanceof String)
            binder.bindString(index, (String) arg);
        else if (arg instanceof Boolean)
            binder.bindLong(index, (Boolean) arg ? 1 : 0);
        else
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index +
                    " Supported types: null, byte[], float, double, long, int, short, byte, string");
    }

    /**
     * Placeholder indexes start at 1, hence the pre-increment: three args bind to indexes 1, 2 and
     * 3. A null array binds nothing. Placeholders beyond the array length are left untouched here.
     */
    public static void bindAll(StatementBinder binder, Object[] bindArgs) {
        if (bindArgs == null) return;
        int i = 0;
        for (final Object arg : bindArgs) {
            bindArg(binder, ++i, arg);
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    /**
     * Called when binding args to the SQL query.
     */
    @Override
    public void bindTo(StatementBinder binder) {
        bindAll(binder, bindArgs);
    }
}
