/*
 * Holds a student's registration number, name and parent phone number as strings; the accessors
 * only read or assign and do no checks.
 */
package com.talrolor.smsgateway.models;

public class Siswa {

	private String noInduk;
	private String namaSiswa;
	private String noHpOrangTua;
	
	public String getNoInduk() {
		return noInduk;
	}
	public void setNoInduk(String noInduk) {
		this.noInduk = noInduk;
	}
	public String getNamaSiswa() {
		return namaSiswa;
	}
	public void setNamaSiswa(String namaSiswa) {
		this.namaSiswa = namaSiswa;
	}
	public void setNoHpOrangTua(String noHpOrangTua) { this.noHpOrangTua = noHpOrangTua; }
	public String getNoHpOrangTua() { return noHpOrangTua; }
}
