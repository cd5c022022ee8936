// Stand-in for Volley's Request under its obfuscated name a0.m_2 (w = getParams, R = setRetryPolicy): hands on to the served
// com.android.volley.Request.
package a0;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class m_2 extends Request<String> {
    public m_2(int method, String url, final o_2.a_2 errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new t_2(error));
            }
        });
    }

    protected Map<String, String> w() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return w();
    }

    public void R(e_2 policy) {
        setRetryPolicy(policy);
    }
}
