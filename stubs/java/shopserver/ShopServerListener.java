/*
 * Starts the shop server stand-in (ShopServer) once, before the tests or the start run, in the
 * JVM that runs the app. Surefire registers it as a listener.
 */
package shopserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ShopServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        ShopServer.start();
    }
}
