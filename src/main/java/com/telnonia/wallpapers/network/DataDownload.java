package com.telnonia.wallpapers.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataDownload {

    /**
     * GETs the text at url. Unlike the app's other downloads it keeps a "\n" after every line,
     * because the wallpapers list is split on line breaks. Failures are thrown to the caller.
     */
    public StringBuffer downloadData(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("http.agent", "Unknown");
        connection.setDoInput(true);
        connection.connect();

        StringBuffer buffer = new StringBuffer();
        try (InputStream in = connection.getInputStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
        } finally {
            connection.disconnect();
        }
        return buffer;
    }
}
