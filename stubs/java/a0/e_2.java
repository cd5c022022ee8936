// Stand-in for Volley's DefaultRetryPolicy under its obfuscated name a0.e_2: hands on to the served one.
package a0;

import com.android.volley.DefaultRetryPolicy;

public class e_2 extends DefaultRetryPolicy {
    public e_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
