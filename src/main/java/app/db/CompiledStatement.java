package app.db;

/**
 * A {@link StatementBinder} that can be executed once its arguments have been bound.
 */
public interface CompiledStatement extends StatementBinder {
    /**
     * Executes the statement as an update or delete.
     */
    public int executeUpdateDelete();

    /**
     * Executes the statement as an insert.
     */
    public long executeInsert();
}
