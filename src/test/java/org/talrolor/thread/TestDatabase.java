package org.talrolor.thread;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the databases sekolah and sms from sql/ on 127.0.0.1 when they are missing, empties their
 * tables, and runs SQL on a new connection each call, so the session follows the default time zone.
 */
public class TestDatabase {

	public static final String HOST = "127.0.0.1";

	public static Connection connect(String db) throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://" + HOST + "/" + db, "postgres", "");
	}

	public static void reset() throws Exception {
		for (String db : new String[] { "sekolah", "sms" }) {
			try (Connection c = connect("postgres");
					PreparedStatement st = c.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
				st.setString(1, db);
				if (st.executeQuery().next()) continue;
				c.createStatement().execute("CREATE DATABASE " + db);
			}
			exec(db, Files.readString(Path.of("sql", db + ".sql")));
		}
		exec("sekolah", "TRUNCATE siswa, pengajar, absen, hari_libur, smsgw_config, pesan, kategori_pesan, kategori_siswa RESTART IDENTITY");
		exec("sms", "TRUNCATE outbox RESTART IDENTITY");
	}

	public static void exec(String db, String sql) throws SQLException {
		try (Connection c = connect(db); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	/** Each row's columns as text joined by '|'. */
	public static List<String> rows(String db, String sql) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Connection c = connect(db); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= n; i++) row.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/** Lets no new connection into db and ends the open ones, or lets connections in again. */
	public static void block(String db, boolean blocked) throws SQLException {
		try (Connection c = connect("postgres");
				PreparedStatement st = c.prepareStatement("SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE datname = ?")) {
			c.createStatement().execute("ALTER DATABASE " + db + " ALLOW_CONNECTIONS " + !blocked);
			st.setString(1, db);
			if (blocked) st.execute();
		}
	}

	public static Thread start(Runnable poller) {
		Thread thread = new Thread(poller);
		thread.start();
		return thread;
	}

	/** Runs the poller on a thread until the outbox holds at least count rows (20 s at most), then
	 *  lets it poll a few more seconds and stops it with an interrupt. */
	public static void runUntil(Runnable poller, int count, long extraMillis) throws Exception {
		runUntil(start(poller), count, extraMillis);
	}

	public static void runUntil(Thread thread, int count, long extraMillis) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (count > 0 && System.currentTimeMillis() < end
				&& rows("sms", "SELECT id FROM outbox").size() < count) {
			Thread.sleep(200);
		}
		Thread.sleep(extraMillis);
		thread.interrupt();
		thread.join(5000);
	}
}
