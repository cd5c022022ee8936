// Stand-in for Glide (library not served as a jar): only the members this app calls.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * The context is ignored; Glide binds requests to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
