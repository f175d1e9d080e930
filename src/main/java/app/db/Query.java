package app.db;

/**
 * A SQL query together with the arguments to bind to it.
 */
public interface Query {
    /**
     * The SQL query. Can include "?" for values the user wishes to bind to the query,
     * See {@link #bindTo(StatementBinder)}
     */
    public String getSql();

    /**
     * Called when binding args to the SQL query.
     */
    public void bindTo(StatementBinder binder);
}
