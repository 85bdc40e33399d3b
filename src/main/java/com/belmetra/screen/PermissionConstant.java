/*
 * Holds one shared integer constant, KEY_PERMISSION, equal to 100.
 */
package com.belmetra.screen;

public class PermissionConstant {

    public static final int KEY_PERMISSION = 100;

}
