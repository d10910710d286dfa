/*
 * Posts URL-encoded form fields to a server endpoint with HttpURLConnection and returns the
 * response body as text. Both methods build the same request, with a 15-second connect timeout, a
 * 10-second read timeout and UTF-8 form data, and differ only in that sendLike adds the pics_id
 * field. They block until the response is read, so callers run them on a background thread, as
 * GalleryFragment does on the io scheduler.
 */
package com.telnonia.gallery.ui;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GalleryDataDownload {
    /**
     * Sends app_id, user_id and pics_id; GalleryFragment discards the returned text.
     */
    public StringBuffer sendLike(String url, String app_id, String user_id, String pic_id) {

        StringBuffer downloadData = new StringBuffer();
        try {
            URL endpoint = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) endpoint.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("app_id", app_id));
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("pics_id", pic_id));

            // Connecting before the body is written works because getOutputStream needs only
            // doOutput, which is already set.
            urlConnection.connect();

            UrlEncodedFormEntity requestFormData = new UrlEncodedFormEntity(params, "UTF-8");
            OutputStream os = urlConnection.getOutputStream();
            requestFormData.writeTo(os);
            os.flush();

            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // Lines are appended without separators, so a multi-line reply comes back joined into
            // one string.
            while ((line = reader.readLine()) != null) {
                downloadData.append(line);
            }
            in.close();
            urlConnection.disconnect();

        } catch (Exception e) {
            // Any failure, including an HTTP error status thrown from getInputStream, is only
            // printed; the method then returns what was read so far, often an empty buffer, and
            // never throws.
            e.printStackTrace();
        }
        return downloadData;
    }


    /**
     * Sends app_id and user_id only; GalleryFragment expects the reply to hold the picture list
     * and the user's liked IDs separated by five asterisks.
     */
    public StringBuffer getGalleryData(String url, String app_id, String user_id) {

        StringBuffer downloadData = new StringBuffer();
        try {
            URL endpoint = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) endpoint.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("app_id", app_id));
            params.add(new BasicNameValuePair("user_id", user_id));

            urlConnection.connect();

            UrlEncodedFormEntity requestFormData = new UrlEncodedFormEntity(params, "UTF-8");
            OutputStream os = urlConnection.getOutputStream();
            requestFormData.writeTo(os);
            os.flush();

            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                downloadData.append(line);
            }
            in.close();
            urlConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadData;
    }
}
