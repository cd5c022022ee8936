// Stand-in for Glide's DiskCacheStrategy (library not served as a jar): only the constants this app names; this stand-in caches nothing.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
}
