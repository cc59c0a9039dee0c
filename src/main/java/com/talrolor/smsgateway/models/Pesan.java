/*
 * Holds a message's text and send date, both as plain strings with no parsing or checks.
 */
package com.talrolor.smsgateway.models;

public class Pesan {
	
	private String isiPesan;
	private String tglKirim;	
	
	public String getIsiPesan() {
		return isiPesan;
	}
	public void setIsiPesan(String isiPesan) {
		this.isiPesan = isiPesan;
	}
	public String getTglKirim() {
		return tglKirim;
	}
	public void setTglKirim(String tglKirim) {
		this.tglKirim = tglKirim;
	}	
}
