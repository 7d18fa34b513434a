package com.dalrevex.server.ctslychee.function.save;

// Holds a loaded value or the error that prevented it.
public class Result<T> {
    public T value;
    public Throwable error;

    /**
     * Success means only that error is null; value may still be null.
     */
    public boolean isSuccess() {
        return this.error == null;
    }
}
