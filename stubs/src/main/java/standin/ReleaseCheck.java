// Stand-in for SpigotMC's release-check server (api.spigotmc.org): answers https requests in-process, as there is no network here.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class ReleaseCheck {
    private static boolean installed;
    private static volatile String latest;

    private ReleaseCheck() {}

    /** Sets the version the server answers with; null makes it unreachable. */
    public static void setLatest(String version) { latest = version; }

    /** Installs the https handler once per JVM. */
    public static synchronized void install() {
        if (installed) return;
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    @Override
                    public void connect() throws IOException { getInputStream(); }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        if (!"api.spigotmc.org".equals(url.getHost())) throw new UnknownHostException(url.getHost());
                        String version = latest;
                        if (version == null) throw new ConnectException("Connection refused");
                        connected = true;
                        return new ByteArrayInputStream((version + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        installed = true;
    }
}
