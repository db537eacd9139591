/*
 * Holds one location as plain strings: name, postal address, phone, fax, email, two web links,
 * opening hours and coordinates. The adapter uses the name, phone and email to fill each address
 * row. Nothing is parsed or validated, so latitude and longitude stay text.
 */
package com.prisatro.model;

public class Adresse {

	private String webAdresse;
	private String nomAdresse;
	private String web2Adresse;
	private String adresse;
	private String telAdresse;
	private String faxAdresse;
	private String emailAdresse;
	private String horairesAdresse;
	private String latitudeAdresse;
	private String longitudeAdresse;
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public Adresse() {
		super();
	}

	/**
	 * The parameter order differs from the field order: web and web2 come after email, and hours
	 * and coordinates come last. Callers that pass arguments by position must follow this
	 * parameter list.
	 */
	public Adresse(String nomAdresse, String adresse, String telAdresse,
			String faxAdresse, String emailAdresse, String webAdresse, String web2Adresse,
			String horairesAdresse, String latitudeAdresse,
			String longitudeAdresse) {
		super();
		this.nomAdresse = nomAdresse;
		this.web2Adresse = web2Adresse;
		this.adresse = adresse;
		this.telAdresse = telAdresse;
		this.faxAdresse = faxAdresse;
		this.emailAdresse = emailAdresse;
		this.horairesAdresse = horairesAdresse;
		this.latitudeAdresse = latitudeAdresse;
		this.longitudeAdresse = longitudeAdresse;
		this.webAdresse = webAdresse;
	}
	
	public String getWebAdresse() {
		return webAdresse;
	}

	public void setWebAdresse(String webAdresse) {
		this.webAdresse = webAdresse;
	}

	public String getNomAdresse() {
		return nomAdresse;
	}

	public void setNomAdresse(String nomAdresse) {
		this.nomAdresse = nomAdresse;
	}

	/**
	 * The accessor for the second web link uses a lowercase w, getweb2Adresse and setweb2Adresse,
	 * so it does not follow the pattern of the other accessors.
	 */
	public String getweb2Adresse() {
		return web2Adresse;
	}

	public void setweb2Adresse(String web2Adresse) {
		this.web2Adresse = web2Adresse;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getTelAdresse() {
		return telAdresse;
	}

	public void setTelAdresse(String telAdresse) {
		this.telAdresse = telAdresse;
	}

	public String getFaxAdresse() {
		return faxAdresse;
	}

	public void setFaxAdresse(String faxAdresse) {
		this.faxAdresse = faxAdresse;
	}

	public String getEmailAdresse() {
		return emailAdresse;
	}

	public void setEmailAdresse(String emailAdresse) {
		this.emailAdresse = emailAdresse;
	}

	public String getHorairesAdresse() {
		return horairesAdresse;
	}

	public void setHorairesAdresse(String horairesAdresse) {
		this.horairesAdresse = horairesAdresse;
	}

	public String getLatitudeAdresse() {
		return latitudeAdresse;
	}

	public void setLatitudeAdresse(String latitudeAdresse) {
		this.latitudeAdresse = latitudeAdresse;
	}

	public String getLongitudeAdresse() {
		return longitudeAdresse;
	}

	public void setLongitudeAdresse(String longitudeAdresse) {
		this.longitudeAdresse = longitudeAdresse;
	}

	
	
}
