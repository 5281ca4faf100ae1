/*
 * A checked exception that carries a message and its underlying cause.
 */
package io.github.welvotec.associativeswipe.navbar;

/**
 * The system refused or could not run a command that changes the navigation bar.
 */
public class CommandFailedException extends Exception {

    public CommandFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
