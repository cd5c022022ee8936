// Stand-in for Glide's RequestManager (library not served as a jar): only the members this app calls.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
