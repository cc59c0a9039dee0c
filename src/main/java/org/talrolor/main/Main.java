/*
 * Starts the program's two polling workers, the scheduled-message copier and the attendance
 * notifier, with one set of database credentials.
 */
package org.talrolor.main;

import org.talrolor.thread.AbsenThread;
import org.talrolor.thread.SMSScheduledThread;

public class Main {

	public static String userName = "postgres";
	public static String host = "192.168.17.2";
	public static String password = "DB_PASSWORD_PLACEHOLDER";
	
	public static void main(String[] args) {
		// The first argument replaces the host and the second the password; the user name cannot
		// be changed from the command line.
		if (args.length > 0) host = args[0];
		if (args.length > 1) password = args[1];
		// Each worker gets the same credentials but builds its own DBConnect objects.
		Thread threadSMSScheduled = new Thread(new SMSScheduledThread(userName,host,password));
		Thread threadAbsen = new Thread(new AbsenThread(userName,host,password));
		
		// main returns after both starts; the threads are non-daemon, so the JVM keeps running
		// while their loops run.
		threadSMSScheduled.start();
		threadAbsen.start();
	}
	

}
