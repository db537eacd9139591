/*
 * Holds one service's contact record as plain strings: name, person in charge, address, phone,
 * fax, email, two web links and comments. It has a constructor that sets every field in a single
 * call and a no-argument constructor for filling the record through setters. No value is parsed or
 * validated.
 */
package com.prisatro.model;

public class Service {
	
	private String nomService;
	private String responsableService;
	private String adresseService;
	private String telService;
	private String faxService;
	private String emailService;
	private String webService;
	private String web2Service;
	private String commentairesService;
	
	/**
	 * The arguments follow the order name, person in charge, address, phone, fax, email, web,
	 * second web, comments, so a swap between string arguments still compiles but fills the wrong
	 * field.
	 */
	public Service(String nomService, String responsableService,
			String adresseService, String telService, String faxService,
			String emailService, String webService, String web2Service,
			String commentairesService) {
		super();
		this.nomService = nomService;
		this.responsableService = responsableService;
		this.adresseService = adresseService;
		this.telService = telService;
		this.faxService = faxService;
		this.emailService = emailService;
		this.webService = webService;
		this.web2Service = web2Service;
		this.commentairesService = commentairesService;
	}

	public String getWebService() {
		return webService;
	}

	public void setWebService(String webService) {
		this.webService = webService;
	}

	/**
	 * Leaves every field null, so each getter returns null until the matching setter has run.
	 */
	public Service() {
		super();
	}

	public String getNomService() {
		return nomService;
	}

	public void setNomService(String nomService) {
		this.nomService = nomService;
	}

	public String getResponsableService() {
		return responsableService;
	}

	public void setResponsableService(String responsableService) {
		this.responsableService = responsableService;
	}

	public String getAdresseService() {
		return adresseService;
	}

	public void setAdresseService(String adresseService) {
		this.adresseService = adresseService;
	}

	public String getTelService() {
		return telService;
	}

	public void setTelService(String telService) {
		this.telService = telService;
	}

	public String getFaxService() {
		return faxService;
	}

	public void setFaxService(String faxService) {
		this.faxService = faxService;
	}

	public String getEmailService() {
		return emailService;
	}

	public void setEmailService(String emailService) {
		this.emailService = emailService;
	}

	/**
	 * Holds the second web link, kept apart from getWebService.
	 */
	public String getWeb2Service() {
		return web2Service;
	}

	public void setWeb2Service(String web2Service) {
		this.web2Service = web2Service;
	}

	public String getCommentairesService() {
		return commentairesService;
	}

	public void setCommentairesService(String commentairesService) {
		this.commentairesService = commentairesService;
	}
	
	
	
}
