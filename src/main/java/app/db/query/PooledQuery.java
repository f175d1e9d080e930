package app.db.query;

import app.db.Query;
import app.db.StatementBinder;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Query that records its bound arguments and replays them on a StatementBinder.
 * Instances are pooled by capacity.
 */
public class PooledQuery implements Query, StatementBinder {

    /**
     * Type 0, the array default, marks an index that was never bound, and bindTo skips it.
     */
    private final static int TYPE_NULL = 1;
    private final static int TYPE_LONG = 2;
    private final static int TYPE_DOUBLE = 3;
    private final static int TYPE_STRING = 4;
    private final static int TYPE_BLOB = 5;

    // Maintain a pool of prepared statements. The key is the capacity of the statement.
    final static TreeMap<Integer, PooledQuery> pool = new TreeMap<>();

    private final int[] bindingTypes;
    final long[] longArgs;
    final double[] doubleArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;
    int argCount;
    final int capacity;
    private volatile String sql;

    private PooledQuery(int capacity) {
        this.capacity = capacity;
        // One is added because in sqlite the index starts from 1, not 0.
        this.bindingTypes = new int[capacity + 1];
        this.longArgs = new long[capacity + 1];
        this.doubleArgs = new double[capacity + 1];
        this.stringArgs = new String[capacity + 1];
        this.blobArgs = new byte[capacity + 1][];
    }

    /**
     * When the pool size is larger than 15, keep the pool for smaller
     * capacity size but evict larger capacity.
     */
    private static void trimPool() {
        // Trimming starts above 15 entries and cuts the pool back to 10, dropping the largest
        // capacities first. With 16 entries, the 6 largest are evicted.
        if (pool.size() > 15) {
            int toEvict = pool.size() - 10;
            final Iterator<Integer> iterator = pool.descendingKeySet().iterator();
            while (toEvict-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    /**
     * Acquires a pooledQuery statement from the pool if one is available,
     * else create a new one.
     *
     * @param query    the SQL of the query.
     * @param capacity minimum capacity of the statement.
     */
    public static PooledQuery acquire(String query, int capacity) {
        synchronized (pool) {
            final Map.Entry<Integer, PooledQuery> entry =
                    pool.ceilingEntry(capacity);
            if (entry != null) {
                pool.remove(entry.getKey());
                final PooledQuery pooledQuery = entry.getValue();
                // argCount becomes the requested capacity. A capacity-5 query acquired for 3
                // therefore replays only indices 1 to 3 in bindTo.
                pooledQuery.reset(query, capacity);
                return pooledQuery;
            }
        }
        // This is built outside the lock and joins the pool only when released.
        final PooledQuery pooledQuery = new PooledQuery(capacity);
        pooledQuery.reset(query, capacity);
        return pooledQuery;
    }

    /**
     * Returns this query back to the pool for later reuse.
     */
    public void release() {
        synchronized (pool) {
            // The pool keeps one query per capacity, so releasing a capacity already pooled
            // replaces the older one. The caller must not use the query after release, because
            // acquire can hand it out again.
            pool.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Indices run from 1 to capacity, and any other index throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void bindNull(int index) {
        this.bindingTypes[index] = TYPE_NULL;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.bindingTypes[index] = TYPE_DOUBLE;
        this.doubleArgs[index] = value;
    }

    /**
     * Closing does not return the query to the pool; only release does.
     */
    @Override
    public void close() {
        // pooledQuery are not closable
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(StatementBinder statementBinder) {
        // The loop starts at 1 to match SQLite parameter numbering.
        for (int index = 1; index <= argCount; index++) {
            final int bindingType = bindingTypes[index];
            switch (bindingType) {
                case TYPE_NULL:
                    statementBinder.bindNull(index);
                    break;
                case TYPE_LONG:
                    statementBinder.bindLong(index, longArgs[index]);
                    break;
                case TYPE_DOUBLE:
                    statementBinder.bindDouble(index, doubleArgs[index]);
                    break;
                case TYPE_STRING:
                    statementBinder.bindString(index, stringArgs[index]);
                    break;
                case TYPE_BLOB:
                    statementBinder.bindBlob(index, blobArgs[index]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindLong(int index, long value) {
        this.bindingTypes[index] = TYPE_LONG;
        this.longArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.bindingTypes[index] = TYPE_BLOB;
        this.blobArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        this.bindingTypes[index] = TYPE_STRING;
        this.stringArgs[index] = value;
    }

    /**
     * Only the SQL and argument count change here. Stored bindings stay until they are bound
     * again.
     */
    void reset(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

}
