package com.talrolor.smsgateway.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens one connection to a PostgreSQL database on first use and hands that same connection back
 * on every later call, opening a new one once it has been closed. SQL errors are printed and not
 * thrown; the connection is then null.
 */
public class DBConnect {

	private String url;
	private String userName;
	private String password;
	private Connection conn;

	public DBConnect(String dbName, String userName, String host, String password) {
		this.url = "jdbc:postgresql://" + host + "/" + dbName;
		this.userName = userName;
		this.password = password;
	}

	public Connection getConnection() {
		try {
			if (conn == null || conn.isClosed()) {
				conn = DriverManager.getConnection(url, userName, password);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			conn = null;
		}
		return conn;
	}
}
