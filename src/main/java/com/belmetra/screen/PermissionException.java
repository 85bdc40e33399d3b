/*
 * Checked exception that carries only a message string.
 */
package com.belmetra.screen;

public class PermissionException extends Exception {

    public PermissionException(String message) {
        super(message);
    }

}
