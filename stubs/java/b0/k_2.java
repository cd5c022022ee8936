// Stand-in for Volley's StringRequest under its obfuscated name b0.k_2: a served com.android.volley.Request that delivers
// the body as a String.
package b0;

import a0.m_2;
import a0.o_2;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class k_2 extends m_2 {
    private final o_2.b_2<String> listener;

    public k_2(int method, String url, o_2.b_2<String> listener, o_2.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
