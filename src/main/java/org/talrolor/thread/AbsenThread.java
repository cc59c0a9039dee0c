/*
 * Polls the clock once a second and, on days that are neither Sunday nor listed holidays, queues
 * daily SMS batches in the sms database. The first poll in hour 7 queues the principal list, and
 * the first poll at 08:15 queues absence and lateness notices. Two local flags stop a batch from
 * being sent twice in one day, and polls during hour 5 of a workday set them back. A holiday or
 * Sunday skips the reset too, so after Saturday the flags stay cleared until Monday's 05:xx poll.
 */
package org.talrolor.thread;

import com.talrolor.smsgateway.db.DBConnect;
import com.talrolor.smsgateway.db.DBDataSMS;
import com.talrolor.smsgateway.db.DBDataSekolah;
import com.talrolor.smsgateway.models.SMS;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.talrolor.component.SystemTime;

public class AbsenThread implements Runnable {
	
	private SystemTime time;
	DBConnect dbSekolah,dbSms;
	public AbsenThread(String userName,String host,String password) {
		dbSekolah = new DBConnect("sekolah",userName,host,password);
        dbSms = new DBConnect("sms",userName,host,password);
        
        time = new SystemTime();
	}
	
	@Override
	public void run() {
		// Both flags start true, so a start during 07:xx or at 08:15 sends that batch at once.
		boolean sendNotices = true;
		boolean sendKepsekList = true;
		try {
			while(true){
				// An error ends only this poll.
				try {
					Connection connSekolah = dbSekolah.getConnection();
					DBDataSekolah dataSekolah = new DBDataSekolah(connSekolah);
					ArrayList<String> liburs = dataSekolah.getLibur();
					/** Run everyday except sunday and holiday*/
					if(time.getDay()!=Calendar.SUNDAY && !liburs.contains(time.getDateNow())){
						// The minute check is true for up to 60 one-second polls; clearing the
						// flag first limits the batch to one send.
						if(time.getHourOfDay()==8 && time.getMinutes()==15 && sendNotices){
							sendNotices = false;
							Connection connSekolah2 = dbSekolah.getConnection();
							Connection connSms2 = dbSms.getConnection();
					        DBDataSekolah dataSekolah2 = new DBDataSekolah(connSekolah2);
					        DBDataSMS dataSMS2 = new DBDataSMS(connSms2);
							ArrayList<SMS> smsn = dataSekolah2.getNotAbsences();
							// Absent and late pupils go out as one combined batch.
							smsn.addAll(dataSekolah2.getLate()); 
							for (SMS sms : smsn) {
								dataSMS2.insertOutBox(sms);
								System.out.println(sms.getDestNumber());
							} 
						}
						// Matches the whole hour, so the flag alone limits this to the first poll
						// after 07:00.
						if(time.getHourOfDay()==7 && sendKepsekList){
							sendKepsekList = false;
							Connection connSekolah2 = dbSekolah.getConnection();
							Connection connSms2 = dbSms.getConnection();
					        DBDataSekolah dataSekolah2 = new DBDataSekolah(connSekolah2);
					        DBDataSMS dataSMS2 = new DBDataSMS(connSms2);
							ArrayList<SMS> smss = dataSekolah2.getNoKepsek(); 
							for (SMS sms : smss) {
								dataSMS2.insertOutBox(sms);
							} 
						}
						/** reset the daily send markers */
						if(time.getHourOfDay()==5){
							sendNotices = true;
							sendKepsekList = true;
						}
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

				// A one-second pause means the 08:15 minute is polled many times and is not
				// skipped.
				Thread.sleep(1000L); 
			}	
		} catch (InterruptedException e) {
			System.out.println(e.getMessage());
		}
	}

}
