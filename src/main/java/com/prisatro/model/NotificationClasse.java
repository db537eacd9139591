package com.prisatro.model;

/**
 * Holds one notification as raw strings: the same three fields as an agenda entry.
 */
public class NotificationClasse extends AgendaClasse {

	public NotificationClasse(String date, String titre, String texte) {
		super(date, titre, texte);
	}

}
