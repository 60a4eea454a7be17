/*
 * Builds a MimeMessage ready for sending from the mail parameters stored in the database. Every
 * setting is read through one EntityManager, which is closed before the Session is built, so the
 * session depends only on the filled Properties and on the captured user and password.
 */
package rs.evvinor.util;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.persistence.EntityManager;

import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;

public class PzMail {

	/**
	 * Nova poruka na sesiji napravljenoj iz MAIL_* parametara (podrazumevane vrednosti su iste kao
	 * u PnlElektronskaPosta); posiljalac je MAIL_USER. Kada je MAIL_SMTP_AUTH "true", prijava na
	 * server ide sa MAIL_USER i MAIL_PASSWORD.
	 */
	public static MimeMessage getMimeMessage() throws MessagingException {
		EntityManager em = PzEntityManager.getEm();
		final String user;
		final String password;
		boolean auth;
		Properties props = new Properties();
		try {
			// Only the exact text "true" turns authentication on, so a value such as "TRUE" leaves
			// auth false. The same boolean is written to mail.smtp.auth below, so that property
			// always agrees with whether an Authenticator is attached.
			auth = PzParameter.getParameterValue(PzParameter.MAIL_SMTP_AUTH, "true", em).equals("true");
			user = PzParameter.getParameterValue(PzParameter.MAIL_USER, "demo.korisnik", em);
			password = PzParameter.getParameterValue(PzParameter.MAIL_PASSWORD, "", em);
			props.put("mail.transport.protocol", PzParameter.getParameterValue(PzParameter.MAIL_TRANSPORT_PROTOCOL, "smtp", em));
			props.put("mail.smtp.host", PzParameter.getParameterValue(PzParameter.MAIL_SMTP_HOST, "smtp.gmail.com", em));
			props.put("mail.smtp.port", PzParameter.getParameterValue(PzParameter.MAIL_SMTP_PORT, "587", em));
			props.put("mail.smtp.starttls.enable", PzParameter.getParameterValue(PzParameter.MAIL_STARTTLS_ENABLE, "true", em));
			props.put("mail.smtp.auth", String.valueOf(auth));
		} finally {
			// Closed in finally, so a failing parameter read does not leave the EntityManager
			// open; the exception still propagates.
			em.close();
		}
		Session session;
		if (auth) {
			// Session.getInstance builds a new session on each call, so changed parameters apply
			// to the next message; user and password are final so the anonymous Authenticator can
			// capture them.
			session = Session.getInstance(props, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password);
				}
			});
		} else {
			session = Session.getInstance(props);
		}
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(user));
		return message;
	}
}
