// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the account/device/notice tasks. They are executed with (Context, appId, ...)
 * as params, post a form to one script and hand the reply text to the delegate on the UI thread.
 */
public abstract class ServiceTask extends AsyncTask<Object, Void, String> {

    private static final String BASE = "https://www.backend.example/esports/service/";

    public AsyncResponse delegate;

    protected Context context;

    /** Posts the form for params p and returns the reply to hand over. */
    protected abstract String send(Object... p);

    @Override
    protected String doInBackground(Object... p) {
        context = (Context) p[0];
        return send(p);
    }

    @Override
    protected void onPostExecute(String result) {
        if (delegate != null) {
            delegate.processFinish(result);
        }
    }

    /**
     * Posts name/value pairs (alternating) url-encoded to BASE + script and returns the reply
     * lines joined, or "Error" when any step fails.
     */
    public static String post(String script, Object... nameValues) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(BASE + script).openConnection();
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("POST");
            con.setRequestProperty("http.agent", "Unknown");
            con.setDoOutput(true);
            con.setDoInput(true);

            List<NameValuePair> params = new ArrayList<>();
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                Object value = nameValues[i + 1];
                params.add(new BasicNameValuePair((String) nameValues[i], value == null ? "" : value.toString()));
            }

            con.connect();
            OutputStream os = con.getOutputStream();
            new UrlEncodedFormEntity(params, "UTF-8").writeTo(os);
            os.flush();

            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            con.disconnect();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    /** The fields of an "OK|..." reply with at least n fields, else null. */
    static String[] okFields(String reply, int n) {
        String[] f = reply.split("\\|", -1);
        return f[0].equals("OK") && f.length >= n ? f : null;
    }
}
