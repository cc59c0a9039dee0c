/*
 * Carries one outgoing message from DBDataSekolah's queries to DBDataSMS's outbox inserts:
 * destination number, text, creator id, send time, and the pesan id used to update its pesan row.
 */
package com.talrolor.smsgateway.models;

public class SMS {
	
	private String destNumber;
	private String isiPesan;
	private String creatorId;
	/**
	 * Send time as unparsed text; it stays null unless set, as for attendance and principal
	 * messages.
	 */
	private String tanggalKirim;
	private String idPesan;
	
	public String getDestNumber() {
		return destNumber;
	}
	public void setDestNumber(String destNumber) {
		this.destNumber = destNumber;
	}
	public String getIsiPesan() {
		return isiPesan;
	}
	public void setIsiPesan(String isiPesan) {
		this.isiPesan = isiPesan;
	}
	public String getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	
	public String getTanggalKirim() {
		return tanggalKirim;
	}
	public void setTanggalKirim(String tanggalKirim) {
		this.tanggalKirim = tanggalKirim;
	}	
	public String getIdPesan() {
		return idPesan;
	}
	public void setIdPesan(String idPesan) {
		this.idPesan = idPesan;
	}
}
