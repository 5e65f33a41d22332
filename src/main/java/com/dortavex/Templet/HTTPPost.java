/*
 * Fetches a short answer from the address in ConfigValue.OnOffPath through one lazily created
 * shared instance. That field must be set before HttpByPost runs. The whole reply is returned
 * trimmed, and errors reach the caller as IOException.
 */
package com.dortavex.Templet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HTTPPost {

    private static HTTPPost httpPost;

    public static HTTPPost instance() {
        if (httpPost == null) {
            httpPost = new HTTPPost();
        }
        return httpPost;
    }

    // asks the ad network's switch whether ads are on: it answers Yes or No
    public String HttpByPost() throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(ConfigValue.OnOffPath);
        try {
            connection.setRequestMethod(HttpConnection.POST);
            InputStream in = connection.openInputStream();
            StringBuffer reply = new StringBuffer();
            // Each byte is cast to a char, so only single-byte text arrives as it was sent.
            for (int c = in.read(); c != -1; c = in.read()) {
                reply.append((char) c);
            }
            in.close();
            return reply.toString().trim();
        } finally {
            connection.close();
        }
    }
}
