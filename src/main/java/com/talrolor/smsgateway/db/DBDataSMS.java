package com.talrolor.smsgateway.db;

import com.talrolor.smsgateway.models.SMS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.postgresql.util.PSQLException;

/**
 * Writes SMS rows into the outbox table over the connection it is given. SQL errors are printed
 * and not thrown; only insertOutBoxScheduled tells its caller whether the insert succeeded.
 */
public class DBDataSMS {
	
	private Connection conn;
	 
	 public DBDataSMS(Connection conn) {
		super();
		this.conn = conn;
	}
	 
	 public void insertOutBox(SMS sms) {
		 String sql = "INSERT INTO outbox(\"destinationnumber\",\"textdecoded\",\"creatorid\") values (?,?,?)";
	
			try {
				PreparedStatement st = conn.prepareStatement(sql);
				st.setString(1, sms.getDestNumber());
				st.setString(2, sms.getIsiPesan());
				st.setString(3, sms.getCreatorId());
				st.execute();
				st.close();
			} catch (PSQLException e) {
				System.out.println(e.getMessage());
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
	    }
	 
	 /**
	  * Same as insertOutBox, but it also fills sendingdatetime from the SMS's tanggalKirim text, and
	  * returns false when the insert failed.
	  */
	 public boolean insertOutBoxScheduled(SMS sms) {
		 String sql = "insert into outbox (\"sendingdatetime\",\"destinationnumber\",\"textdecoded\",\"creatorid\") values (?,?,?,?)";
	
			try {
				PreparedStatement st = conn.prepareStatement(sql);
				// untyped parameter so the server converts the text to the column's date/time type
				st.setObject(1, sms.getTanggalKirim(), Types.OTHER);
				st.setString(2, sms.getDestNumber());
				st.setString(3, sms.getIsiPesan());
				st.setString(4, sms.getCreatorId());
				st.execute();
				st.close();
				return true;
			} catch (PSQLException e) {
				System.out.println(e.getMessage());
			} catch (SQLException e) {
				System.out.println(e.getMessage());
			}
			return false;
	 }

}
