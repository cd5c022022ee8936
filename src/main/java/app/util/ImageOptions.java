package app.util;

import g0.j_2;

/** The Glide option StandingsFragment gives its header image: the disk-cache strategy the other lists use. */
public class ImageOptions {
    public static final j_2 DEFAULT = j_2.b;
}
