/*
 * Moves scheduled messages from the school database into the sms outbox. Each poll opens
 * connections to both databases, reads pending messages, tries to insert each into the outbox and
 * marks it in the school database only when the insert reports success. A runtime error drops only
 * the current poll.
 */
package org.talrolor.thread;

import com.talrolor.smsgateway.db.DBConnect;
import com.talrolor.smsgateway.db.DBDataSMS;
import com.talrolor.smsgateway.db.DBDataSekolah;
import com.talrolor.smsgateway.models.SMS;

import java.sql.Connection;
import java.util.ArrayList;

public class SMSScheduledThread implements Runnable {

	DBConnect dbSekolah,dbSms; 
	
	public SMSScheduledThread(String userName,String host, String password) {
		dbSekolah = new DBConnect("sekolah",userName,host,password);
        dbSms = new DBConnect("sms",userName,host,password);
	}
	@Override
	public void run() {
		try {
			while(true){
				// Every second, the scheduled messages are read and copied into the outbox. An
				// error ends only this poll.
				try {
					Connection connSekolah = dbSekolah.getConnection();
					Connection connSMS = dbSms.getConnection();
					DBDataSekolah sekolah = new DBDataSekolah(connSekolah);
					DBDataSMS sms = new DBDataSMS(connSMS);
					ArrayList<SMS> smss = sekolah.getScheduledSMS();
					for(SMS pesan : smss){
						// A message whose insert returns false stays unmarked, so the next poll
						// reads and tries it again.
						if (sms.insertOutBoxScheduled(pesan)) {
							sekolah.updatePesan(pesan.getIdPesan());
						}
						// The log line is printed for every message, whether its insert succeeded
						// or not.
						System.out.println(pesan.getDestNumber()+" : "+pesan.getIsiPesan());
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				Thread.sleep(1000);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
