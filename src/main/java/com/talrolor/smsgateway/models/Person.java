/*
 * Plain holder for a person's id, attendance status and type, all kept as strings; the accessors
 * only read or assign the fields and check nothing.
 */
package com.talrolor.smsgateway.models;

public class Person {
	
	private String idPerson;
	
	private String statusKehadiranPerson;
	
	private String tipePerson;
	
	public String getIdPerson() {
		return idPerson;
	}
	
	public void setIdPerson(String idPerson) {
		this.idPerson = idPerson;
	}
	
	public String getStatusKehadiranPerson() {
		return statusKehadiranPerson;
	}
	
	public void setStatusKehadiranPerson(String statusKehadiranPerson) {
		this.statusKehadiranPerson = statusKehadiranPerson;
	}
	
	public String getTipePerson() {
		return tipePerson;
	}
	
	public void setTipePerson(String tipePerson) {
		this.tipePerson = tipePerson;
	}
		
}
