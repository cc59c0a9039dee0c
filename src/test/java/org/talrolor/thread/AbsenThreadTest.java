/*
 * Runs AbsenThread against the sekolah and sms test databases and checks what reaches the sms
 * outbox. Before each run, the default time zone is shifted so the local clock sits at a chosen
 * minute. Every test resets both databases and seeds two smsgw_config rows. The zone is restored
 * afterwards because clockAt changes a JVM-wide setting.
 */
package org.talrolor.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.talrolor.main.Main;

class AbsenThreadTest {

	private final TimeZone original = TimeZone.getDefault();

	@BeforeEach
	void setUp() throws Exception {
		TestDatabase.reset();
		TestDatabase.exec("sekolah", "INSERT INTO smsgw_config VALUES"
				+ " ('1','Anak tidak masuk','Anak telat','0901','0902'),('2','lain','lain','0903','0904')");
	}

	@AfterEach
	void tearDown() {
		TimeZone.setDefault(original);
	}

	/**
	 * Sets the default zone to a GMT+hh:mm offset in which the local time ten seconds from now is
	 * hour:minute on a day that is not Sunday, so a one-minute window is open or opens within ten
	 * seconds.
	 */
	static void clockAt(int hour, int minute) {
		ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(10);
		// This is the number of minutes to add to UTC. For example, UTC 01:00 and a target of
		// 08:15 give 495 - 60 = 435, which is GMT+07:15.
		int offset = hour * 60 + minute - (utc.getHour() * 60 + utc.getMinute());
		// A whole day the other way keeps the clock time but lands on a Saturday (positive offset)
		// or a Monday.
		if (utc.plusMinutes(offset).getDayOfWeek() == DayOfWeek.SUNDAY) {
			offset += offset > 0 ? -1440 : 1440;
		}
		int abs = Math.abs(offset);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", abs / 60, abs % 60)));
	}

	static List<String> outbox() throws Exception {
		return TestDatabase.rows("sms", "SELECT destinationnumber, textdecoded, creatorid FROM outbox ORDER BY id");
	}

	@Test
	void absenceThenLatenessNoticesAt0815OnceADay() throws Exception {
		clockAt(8, 15);
		// CURRENT_DATE follows the shifted zone because each TestDatabase call opens a new
		// session. S1 has no row, S2 has code '2', S3 has code '1', and S4 has only yesterday's
		// row.
		TestDatabase.exec("sekolah", "INSERT INTO siswa VALUES ('S1','u1','0811'),('S2','u2','0812'),('S3','u3','0813'),('S4','u4','0814');"
				+ "INSERT INTO absen VALUES ('u2', CURRENT_DATE, '2'),('u3', CURRENT_DATE, '1'),('u4', CURRENT_DATE - 1, '1')");

		TestDatabase.runUntil(new AbsenThread(Main.userName, TestDatabase.HOST, Main.password), 3, 3000);

		List<String> rows = outbox();
		// The absence notices to S1 and S4 may come in either order, so they are sorted. The
		// lateness notice to S2 must follow, S3 gets nothing, and the extra three seconds add no
		// repeat.
		assertEquals(List.of("0811|Anak tidak masuk|null", "0814|Anak tidak masuk|null"), rows.subList(0, 2).stream().sorted().toList());
		assertEquals(List.of("0812|Anak telat|null"), rows.subList(2, rows.size()));
	}

	@Test
	void noticesStillGoWhenTheDatabaseWasDownAtTheFirstPolls() throws Exception {
		clockAt(8, 15);
		TestDatabase.exec("sekolah", "INSERT INTO siswa VALUES ('S1','u1','0811')");
		// Blocking ends the open sessions and refuses new ones, so the polls in the first two
		// seconds of the window fail.
		TestDatabase.block("sekolah", true);
		Thread thread = TestDatabase.start(new AbsenThread(Main.userName, TestDatabase.HOST, Main.password));
		Thread.sleep(2000);
		TestDatabase.block("sekolah", false);

		TestDatabase.runUntil(thread, 1, 1500);

		assertEquals(List.of("0811|Anak tidak masuk|null"), outbox());
	}

	@Test
	void absentTeachersToHeadmastersInThe0700HourInPiecesOf160() throws Exception {
		clockAt(7, 30);
		// g0 has code '1' today, so only g1 to g5 are expected in the list.
		StringBuilder teachers = new StringBuilder("INSERT INTO pengajar VALUES ('g0','Hadir')");
		StringBuilder list = new StringBuilder("Daftar guru yang tidak hadir hari ini:\n");
		for (int i = 1; i <= 5; i++) {
			String name = "Guru Nomor " + i + " Dengan Nama Yang Cukup Panjang";
			teachers.append(",('g").append(i).append("','").append(name).append("')");
			list.append(i).append(". ").append(name).append("\n");
		}
		TestDatabase.exec("sekolah", teachers + ";INSERT INTO absen VALUES ('g0', CURRENT_DATE, '1')");

		TestDatabase.runUntil(new AbsenThread(Main.userName, TestDatabase.HOST, Main.password), 8, 2500);

		List<String> expected = new ArrayList<String>();
		// The list is 39 + 5 × 47 = 274 characters, split into pieces of 160 and 114. Each piece
		// goes to all four config numbers before the next piece.
		for (int from = 0; from < list.length(); from += 160) {
			String piece = list.substring(from, Math.min(from + 160, list.length()));
			for (String number : new String[] { "0901", "0902", "0903", "0904" }) {
				expected.add(number + "|" + piece + "|SMS Gateway");
			}
		}
		assertEquals(8, expected.size());
		assertEquals(expected, outbox());
	}

	@Test
	void nothingOnAHoliday() throws Exception {
		clockAt(7, 30);
		TestDatabase.exec("sekolah", "INSERT INTO pengajar VALUES ('g1','Guru Satu');INSERT INTO hari_libur VALUES (CURRENT_DATE)");

		// A count of 0 skips the wait, so the thread only polls for three seconds inside the
		// window.
		TestDatabase.runUntil(new AbsenThread(Main.userName, TestDatabase.HOST, Main.password), 0, 3000);

		assertEquals(List.of(), outbox());
	}
}
