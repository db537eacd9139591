package com.prisatro.model;

/**
 * Holds one entry as raw strings. The date stays text and is neither parsed nor checked.
 */
public class AgendaClasse {

	private String date;
	private String titre;
	private String texte;

	public AgendaClasse(String date, String titre, String texte) {
		super();
		this.date = date;
		this.titre = titre;
		this.texte = texte;
	}

	public String getDate() {
		return date;
	}

	public String getTitre() {
		return titre;
	}

	public String getTexte() {
		return texte;
	}

}
