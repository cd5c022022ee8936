// Stand-in for Glide's DiskCacheStrategy under its obfuscated name g0.j_2 (b = NONE): only the constant this app names.
package g0;

public class j_2 {
    public static final j_2 b = new j_2();
}
