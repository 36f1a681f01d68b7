// Stand-in for SpigotMC's release-check server (api.spigotmc.org): answers https requests in-process, as there is no network here.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class ReleaseCheck {
    private static boolean installed;
    private static volatile String latest;
    private static volatile long delay;

    private ReleaseCheck() {}

    /** Sets the version the server answers with; null makes it unreachable. */
    public static void setLatest(String version) { latest = version; }

    /** Makes the server take that many milliseconds to answer; a read timeout that runs out first ends the wait. */
    public static void setDelay(long millis) { delay = millis; }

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
                        int timeout = getReadTimeout();
                        try {
                            Thread.sleep(timeout > 0 ? Math.min(delay, timeout) : delay);
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                        if (timeout > 0 && timeout < delay) throw new SocketTimeoutException("Read timed out");
                        connected = true;
                        return new ByteArrayInputStream((version + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                };
            }
        });
        installed = true;
    }
}
