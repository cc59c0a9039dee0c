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
	/**
	 * getNamaPerson and setNamaPerson read and write the namaSiswa field.
	 */
	public String getNamaPerson() {
		return namaSiswa;
	}
	public void setNamaPerson(String namaSiswa) {
		this.namaSiswa = namaSiswa;
	}
	public void setNoHpOrangTua(String noHpOrangTua) { this.noHpOrangTua = noHpOrangTua; }
	public String getNoHpOrangTua() { return noHpOrangTua; }
}
