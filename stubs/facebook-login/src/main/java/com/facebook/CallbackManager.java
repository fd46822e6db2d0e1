/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the activity forwards its results here, and the manager passes each one to the callback
 * registered for its request code.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a callback was registered for the request code and took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
