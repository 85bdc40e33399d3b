/*
 * Callback to show a permission prompt; the reply says whether to ask again.
 */
package com.belmetra.screen;

public interface AskagainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean request_again);
    }
}
