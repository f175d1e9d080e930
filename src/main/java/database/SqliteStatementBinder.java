/*
 * Adds statement execution to the program binder. The same SQLiteStatement serves as the
 * superclass's program and as this field, so values bound through the inherited methods apply to
 * executeInsert and executeUpdateDelete.
 */
package database;

import app.db.CompiledStatement;

import android.database.sqlite.SQLiteStatement;

class SqliteStatementBinder extends SqliteProgramBinder implements CompiledStatement {
    private final SQLiteStatement statement;

    SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }
}
