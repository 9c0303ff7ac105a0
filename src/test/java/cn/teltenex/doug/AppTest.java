package cn.teltenex.doug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import server.DougServer;

/** Starts the server stand-in once per run, and waits on the app's callbacks. */
public abstract class AppTest {
	static DougServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Test classes of another Robolectric sandbox have their own copy of the server: the port's holder is kept
		// in the JVM's properties and stopped before this sandbox's copy takes the port.
		Object running = System.getProperties().get("doug.server");
		if (server == null || running != server) {
			if (running != null) {
				running.getClass().getMethod("stop").invoke(running);
			}
			server = DougServer.start(18631);
			System.getProperties().put("doug.server", server);
		}
	}

	/** Runs the main looper (with its delayed posts) until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}
}
