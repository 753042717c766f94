/*
 * Checked exception carrying a message for database failures.
 */
package db;

public final class DatabaseException extends Exception {
    public DatabaseException(String message) {
        super(message);
    }
}
