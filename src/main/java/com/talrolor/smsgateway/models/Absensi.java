/*
 * Holds one attendance record as four strings: person id, date, status and number. The fields are
 * public, so they can be set directly as well as through the accessors, which only read or assign.
 */
package com.talrolor.smsgateway.models;

public class Absensi {

	public String idPerson;
	public String tanggalAbsensi;
	public String statusAbsensi;
	public String noAbsensi;
	
	public String getIdPerson() {
		return idPerson;
	}
	
	public void setIdPerson(String idPerson) {
		this.idPerson = idPerson;
	}
	
	public String getTanggalAbsensi() {
		return tanggalAbsensi;
	}
	
	public void setTanggalAbsensi(String tanggalAbsensi) {
		this.tanggalAbsensi = tanggalAbsensi;
	}		
	
	public String getStatusAbsensi() {
		return statusAbsensi;
	}
	
	public void setStatusAbsensi(String statusAbsensi) {
		this.statusAbsensi = statusAbsensi;
	}
				
    public String getNoAbsensi() {
		return noAbsensi;
	}

	public void setNoAbsensi(String noAbsensi) {
		this.noAbsensi = noAbsensi;
	}	
			
}
