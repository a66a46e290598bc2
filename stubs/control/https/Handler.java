// The https setting (-Djava.protocol.handler.pkgs=control): every https URL goes to the control server stand-in.
package control.https;

import java.io.IOException;
import java.net.*;

public class Handler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", "localhost", Integer.getInteger("control.port", -1), url.getFile()).openConnection();
    }
}
