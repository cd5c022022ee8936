// Stand-in for Volley's VolleyError under its obfuscated name a0.t_2: wraps the served com.android.volley.VolleyError.
package a0;

import com.android.volley.VolleyError;

public class t_2 extends VolleyError {
    public t_2(VolleyError cause) {
        super(cause);
    }
}
