package com.myapp.jfq.db;

/**
 * The DbException class represents an exception of database operation. 
 * 
 */
public final class DbException extends Exception {
    /**
     * Kept fixed so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = -4456061306331345290L;

    /**
     * Creates an exception with no message and no cause.
     */
    public DbException() {
        super();
    }

    /**
     * Constructs a new instance.
     * 
     * @param message the message of exception.
     * @param cause the cause of the exception.
     */
    public DbException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
