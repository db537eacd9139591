/*
 * Holds one news item as strings: a date, a title, a body text and a URL, none of which is parsed
 * or checked.
 */
package com.prisatro.model;

public class ClasseActualite {
	
	private String dateActualite;
	private String titreActualite;
	private String texteActualite;
	/**
	 * The field name is capitalized, so the constructor and setUrl assign it without "this."
	 * because their parameter url differs only in case.
	 */
	private String Url;
	
	public ClasseActualite(){
		super();
	}

	public ClasseActualite(String dateActualite, String titreActualite,
			String texteActualite, String url) {
		super();
		this.dateActualite = dateActualite;
		this.titreActualite = titreActualite;
		this.texteActualite = texteActualite;
		Url = url;
	}

	public String getDateActualite() {
		return dateActualite;
	}

	public void setDateActualite(String dateActualite) {
		this.dateActualite = dateActualite;
	}

	public String getTitreActualite() {
		return titreActualite;
	}

	public void setTitreActualite(String titreActualite) {
		this.titreActualite = titreActualite;
	}

	public String getTexteActualite() {
		return texteActualite;
	}

	public void setTexteActualite(String texteActualite) {
		this.texteActualite = texteActualite;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
