/*
 * Reads attendance, configuration and scheduled-message data over the given connection and turns
 * it into SMS objects for the outbox. Parents are messaged for students marked late (status_absen
 * '2') or for students with no absen row for CURRENT_DATE, using text from smsgw_config. Both
 * principal numbers receive a numbered list of absent teachers, cut into 160-character pieces by
 * sub. Scheduled messages are read with status_pengiriman '1' and set to '2' by updatePesan. On an
 * SQLException a query method prints the stack trace and returns what it has so far, or its
 * default.
 */
package com.talrolor.smsgateway.db;

import com.talrolor.smsgateway.models.SMS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class DBDataSekolah {
	
	private Connection conn;
		 
	public DBDataSekolah(Connection conn) {
		super();
		this.conn = conn;
	}
		 
	/**
	 * Returns each tanggal_hari_libur value as text; the list is empty when there are no rows or
	 * the query fails.
	 */
	public ArrayList<String> getLibur() {
		ArrayList<String> liburs = new ArrayList<String>();
		
		String query = "SELECT * FROM hari_libur";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {
				liburs.add(rs.getString("tanggal_hari_libur"));
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		
		
		return liburs;
	}	
	
	/**
	 * Builds one SMS per joined row, so a student with two status '2' rows today gets two
	 * messages; getTextTelat reruns its config query for every row.
	 */
	public ArrayList<SMS> getLate() {
		ArrayList<SMS> smses = new ArrayList<SMS>();
		
		String query = "SELECT no_hp_orang_tua FROM siswa a INNER JOIN absen b ON a.id_users = b.id_users WHERE b.status_absen = '2' AND b.tanggal_absensi = CURRENT_DATE";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {

				SMS sms = new SMS();
				sms.setIsiPesan(getTextTelat());
				sms.setDestNumber(rs.getString("no_hp_orang_tua"));
				smses.add(sms);
			
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		
		
		return smses;
	}
	
	/**
	 * Any absen row today, whatever its status, excludes a student, so late students are not
	 * included here.
	 */
	public ArrayList<SMS> getNotAbsences() {
		ArrayList<SMS> smses = new ArrayList<SMS>();		
		String query = "SELECT no_hp_orang_tua FROM siswa c WHERE NOT EXISTS (SELECT * FROM absen a WHERE a.id_users = c.id_users AND a.tanggal_absensi = CURRENT_DATE)";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {

				SMS sms = new SMS();
				sms.setIsiPesan(getTextNotAbsences());
				sms.setDestNumber(rs.getString("no_hp_orang_tua"));
				smses.add(sms);
			
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		

		return smses;
	}
	
	/**
	 * Numbers the teachers from 1, e.g. two absent teachers A and B give "1. A\n2. B\n"; with none
	 * it returns an empty string.
	 */
	public String getNotAbsencesGuru() {
		int i = 0;
		StringBuffer buffer = new StringBuffer();
		String query = "SELECT c.nama_pengajar FROM pengajar c WHERE NOT EXISTS (SELECT * FROM absen a WHERE a.id_users = c.id_users AND a.tanggal_absensi = CURRENT_DATE)";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {
				i++;
				buffer.append(String.valueOf(i)+". "+rs.getString("nama_pengajar").concat("\n"));
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		

		return buffer.toString();
	}	
	
	/**
	 * Each chunk goes to both no_kepsek and no_kepsek2 of every smsgw_config row, giving chunks ×
	 * rows × 2 SMS; e.g. a 200-character report and one config row give 4. The heading is always
	 * there, so there is at least one chunk.
	 */
	public ArrayList<SMS> getNoKepsek() {
		ArrayList<SMS> smses = new ArrayList<SMS>();
		StringBuffer buffer = new StringBuffer("Daftar guru yang tidak hadir hari ini:\n"+getNotAbsencesGuru());
		List<String> strings = sub(buffer);
		
		String query = "SELECT * FROM smsgw_config";
				        
		try {
			
			Statement st = conn.createStatement();
			
			int i = 1;
			
			for (String string : strings) {
		
				ResultSet rs = st.executeQuery(query);

				while(rs.next()) {

					SMS sms = new SMS();
					sms.setDestNumber(rs.getString("no_kepsek"));
					sms.setIsiPesan(string);
					sms.setCreatorId("SMS Gateway");	
					smses.add(sms);			

					sms = new SMS();
					sms.setDestNumber(rs.getString("no_kepsek2"));
					sms.setIsiPesan(string);
					sms.setCreatorId("SMS Gateway");
					smses.add(sms);
				
				}
				System.out.println(String.valueOf(i)+" "+string);
				i++;
				rs.close();
		}
			
			st.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		
		
		return smses;
	}	
	
	// splits the text into chunks of at most 160 characters (one SMS each)
	public List<String> sub(StringBuffer buffer) {

		int length = buffer.length();
		
		// E.g. length 350 gives subs = 3 and sisa = 130; the loop cuts [0,160), [160,320), then
		// [320,350) because the last end is 480 − 130. Length 160 gives one chunk and length 0 an
		// empty list; cuts may fall mid-word.
		int subs = (int) Math.ceil((double) length / 160);
		int sisa = (160 * subs) - length;
        
        List<String> strings = new ArrayList<String>();
       
        int from = 0;
        int to = 0;
        int a = 0;
       
        for (int i = 1; i <= subs; i++) {
        	if(i == subs) { a = sisa; }
            to = (160 * i) - a;
            strings.add(buffer.substring(from, to));
            from = from + 160;
        }
     
        return strings;
    }	
	
	/**
	 * Returns pesan_telat of config row '1', or the default when no row matches or the query
	 * fails; with several rows the last one read wins, and an SQL NULL gives null.
	 */
	public String getTextTelat() {
		String msg = "Kami memberitahukan bahwa anak Bapak/Ibu telat masuk sekolah hari ini";
		String query = "SELECT pesan_telat FROM smsgw_config WHERE kode_smgw_config = '1'";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {
				msg = rs.getString("pesan_telat");
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		
		
		return msg;
	}	
	
	/**
	 * Same lookup as getTextTelat, for pesan_absen.
	 */
	public String getTextNotAbsences() {
		String msg = "Kami memberitahukan bahwa anak Bapak/Ibu tidak masuk sekolah hari ini";
		String query = "SELECT pesan_absen FROM smsgw_config WHERE kode_smgw_config = '1'";
				        
		try {
			
			Statement st = conn.createStatement();
			
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {
				msg = rs.getString("pesan_absen");
			}
			
			st.close();
			rs.close();
		
		} catch (SQLException e) {
			
			e.printStackTrace();
		
		}		
		
		return msg;
	}	
	
	public ArrayList<SMS> getScheduledSMS() {
		ArrayList<SMS> smses = new ArrayList<SMS>();
			    		
		// GROUP BY drops duplicate rows when a student belongs to several categories of the same
		// message, so each number gets that message once.
		String query = "select a.id_pesan, tgl_pengiriman, no_hp_orang_tua, isi_pesan from pesan a inner join kategori_pesan b on a.id_pesan = b.id_pesan inner join kategori_siswa c on b.id_kategori = c.id_kategori inner join siswa d on c.nomor_induk_siswa = d.nomor_induk_siswa where status_pengiriman = '1' GROUP BY a.id_pesan, no_hp_orang_tua, tgl_pengiriman, isi_pesan";	
				        
		try {
			
			Statement st = conn.createStatement();
				
			ResultSet rs = st.executeQuery(query);
			
			while(rs.next()) {
					
				SMS sms = new SMS();
					
				sms.setDestNumber(rs.getString("no_hp_orang_tua"));
				sms.setIsiPesan(rs.getString("isi_pesan"));
				// Kept as text; DBDataSMS.insertOutBoxScheduled passes it untyped into
				// sendingdatetime.
				sms.setTanggalKirim(rs.getString("tgl_pengiriman"));
				sms.setCreatorId("SMS Gateway");
				// SMSScheduledThread sets status '2' through updatePesan once the row is in the
				// outbox, so a message whose inserts all fail is read again on the next poll.
				sms.setIdPesan(rs.getString("id_pesan"));
				smses.add(sms);
			
			}
				
			st.close();
			rs.close();
		
		} catch (SQLException e) {
				
			e.printStackTrace();  
		    	
		}
				return smses;	
		}		
	
	/**
	 * Once set to '2' the message no longer matches getScheduledSMS; a failure is only printed.
	 */
	public void updatePesan(String id) {
		
		String query = "UPDATE pesan SET status_pengiriman = '2' WHERE id_pesan = ?";
		
	    try {
	    	PreparedStatement st = conn.prepareStatement(query);
	    	// untyped parameter so the server converts the text to the id_pesan column's type
	    	st.setObject(1, id, Types.OTHER);
	    	st.execute();
	    	st.close();
	    } catch (SQLException e) {
			e.printStackTrace();
	    }
	}
}
