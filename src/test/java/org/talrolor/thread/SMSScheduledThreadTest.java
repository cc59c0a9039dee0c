/*
 * Runs SMSScheduledThread against the sekolah and sms test databases. It checks which rows it
 * writes to the sms outbox and how it leaves pesan. Messages reach students through kategori_pesan
 * and kategori_siswa.
 */
package org.talrolor.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.talrolor.main.Main;

class SMSScheduledThreadTest {

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
	}

	@Test
	void scheduledMessagesReachOutboxOncePerPhoneAndOnlyOnce() throws Exception {
		// Message 1 reaches K1 and K2, which is S1, S2, S2 and S3, so 0812 is expected once.
		// Message 2 reaches S1 and S2. Message 3 already has status '2' and must not go out.
		TestDatabase.exec("sekolah", "INSERT INTO siswa VALUES ('S1','u1','0811'),('S2','u2','0812'),('S3','u3','0813');"
				+ "INSERT INTO kategori_siswa VALUES ('K1','S1'),('K1','S2'),('K2','S2'),('K2','S3'),('K3','S1');"
				+ "INSERT INTO pesan (isi_pesan, tgl_pengiriman, status_pengiriman) VALUES"
				+ " ('Rapat orang tua','2026-12-20 09:30:00','1'),('Libur semester','2026-12-21 07:00:00','1'),('Sudah terkirim','2026-12-01 10:00:00','2');"
				+ "INSERT INTO kategori_pesan VALUES (1,'K1'),(1,'K2'),(2,'K1'),(2,'K3'),(3,'K1')");

		TestDatabase.runUntil(new SMSScheduledThread(Main.userName, TestDatabase.HOST, Main.password), 5, 2500);

		// Each row keeps its message's tgl_pengiriman as sendingdatetime and has 'SMS Gateway' as
		// creatorid.
		assertEquals(List.of(
				"0811|Libur semester|2026-12-21 07:00:00|SMS Gateway",
				"0811|Rapat orang tua|2026-12-20 09:30:00|SMS Gateway",
				"0812|Libur semester|2026-12-21 07:00:00|SMS Gateway",
				"0812|Rapat orang tua|2026-12-20 09:30:00|SMS Gateway",
				"0813|Rapat orang tua|2026-12-20 09:30:00|SMS Gateway"),
				TestDatabase.rows("sms", "SELECT destinationnumber, textdecoded, sendingdatetime, creatorid FROM outbox ORDER BY 1, 2"));
		assertEquals(List.of("1|2", "2|2", "3|2"),
				TestDatabase.rows("sekolah", "SELECT id_pesan, status_pengiriman FROM pesan ORDER BY 1"));
	}

	@Test
	void aMessageWhoseInsertFailsIsSentOnceTheSmsDatabaseIsBack() throws Exception {
		TestDatabase.exec("sekolah", "INSERT INTO siswa VALUES ('S1','u1','0811');INSERT INTO kategori_siswa VALUES ('K1','S1');"
				+ "INSERT INTO kategori_pesan VALUES (1,'K1')");
		Thread thread = TestDatabase.start(new SMSScheduledThread(Main.userName, TestDatabase.HOST, Main.password));
		// pesan is still empty here, so the message is first seen while sms refuses connections.
		Thread.sleep(1500);
		TestDatabase.block("sms", true);
		TestDatabase.exec("sekolah", "INSERT INTO pesan (isi_pesan, tgl_pengiriman, status_pengiriman) VALUES ('Rapat','2026-12-20 09:30:00','1')");
		Thread.sleep(3000);
		TestDatabase.block("sms", false);

		TestDatabase.runUntil(thread, 1, 2500);

		// One row and status '2' mean the message stayed pending through the failed inserts and
		// was sent once.
		assertEquals(List.of("0811|Rapat"), TestDatabase.rows("sms", "SELECT destinationnumber, textdecoded FROM outbox"));
		assertEquals(List.of("2"), TestDatabase.rows("sekolah", "SELECT status_pengiriman FROM pesan"));
	}
}
