package cn.teltenex.doug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

import cn.teltenex.sql.MySQLite;
import server.DougServer;

/** Starts the server stand-in for each test, and waits on the app's callbacks. */
public abstract class AppTest {
	static DougServer server;

	@Before
	public void startServer() throws Exception {
		// Every test gets a new server with nothing stored. The running one may be the copy of another Robolectric
		// sandbox, so it is kept in the JVM's properties and stopped by reflection.
		Object running = System.getProperties().get("doug.server");
		if (running != null) {
			running.getClass().getMethod("stop").invoke(running);
		}
		server = DougServer.start(18631);
		System.getProperties().put("doug.server", server);
		// The app keeps its database connection in a static field; each test has a new database.
		MySQLite.db = null;
	}

	/** Runs the main looper (with its delayed posts) until the condition holds, for at most thirty seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		boolean reached;
		while (!(reached = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not reached", reached);
	}
}
