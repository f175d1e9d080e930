/*
 * Runs execute with the current thread renamed to a name formatted from the constructor arguments.
 */
package net.melroro;

/**
 * NamedRunnable：抽象线程类，实现了多线程规定名的运行抽象，用于要求多线程规定名的方法定义和执行。
 */
public abstract class NamedRunnable implements Runnable {
    protected final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            // The finally block restores the old thread name even if execute throws.
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
