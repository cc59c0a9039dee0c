/*
 * Checks DBDataSekolah against the sekolah test database and without one. It covers the notice
 * texts used when smsgw_config holds only the row keyed '2', and how sub splits a buffer into
 * pieces.
 */
package com.talrolor.smsgateway.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.talrolor.thread.TestDatabase;

class DBDataSekolahTest {

	@Test
	void defaultTextsWithoutConfigRowOne() throws Exception {
		TestDatabase.reset();
		// S1 has no absen row today and S2 has code '2', so each list the test reads has a first
		// entry.
		TestDatabase.exec("sekolah", "INSERT INTO smsgw_config VALUES ('2','lain','lain','0903','0904');"
				+ "INSERT INTO siswa VALUES ('S1','u1','0811'),('S2','u2','0812');"
				+ "INSERT INTO absen VALUES ('u2', CURRENT_DATE, '2')");
		try (Connection conn = TestDatabase.connect("sekolah")) {
			DBDataSekolah data = new DBDataSekolah(conn);
			assertEquals("Kami memberitahukan bahwa anak Bapak/Ibu tidak masuk sekolah hari ini",
					data.getNotAbsences().get(0).getIsiPesan());
			assertEquals("Kami memberitahukan bahwa anak Bapak/Ibu telat masuk sekolah hari ini",
					data.getLate().get(0).getIsiPesan());
		}
	}

	@Test
	void subCutsIntoPiecesOfAtMost160() {
		DBDataSekolah data = new DBDataSekolah(null);
		String text = "0123456789".repeat(35);
		// 350 characters split as 160, 160 and 30. A text of exactly 160 stays whole, and an empty
		// buffer gives an empty list.
		assertEquals(List.of(text.substring(0, 160), text.substring(160, 320), text.substring(320)),
				data.sub(new StringBuffer(text)));
		assertEquals(List.of(text.substring(0, 160)), data.sub(new StringBuffer(text.substring(0, 160))));
		assertEquals(List.of(), data.sub(new StringBuffer()));
	}
}
