package core.app.common;

import java.net.URI;

public final class BuildConfig {

    public static final boolean SHOW_ALARM_BUTTON = true;

    /**
     * The server URL to use for one the code names: codeUrl itself, or, when the system property
     * "wetrack.server" is set (e.g. http://127.0.0.1:4567), that base with codeUrl's path and query.
     */
    public static String url(String codeUrl) {
        String server = System.getProperty("wetrack.server");
        if (server == null) {
            return codeUrl;
        }
        URI uri = URI.create(codeUrl);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server.replaceAll("/+$", "") + uri.getRawPath() + query;
    }
}
