package cn.teltenex.doug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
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

	/** POSTs name/value pairs to the server stand-in and gives the JSON answer. */
	static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18631" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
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

	/** Waits until no loading dialog shows: every reply asked for so far has been handled. */
	public static void waitForReplies() {
		waitUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
	}
}
