/*
 * Holds the logged-in Pzuser in one static field for the whole application. save replaces it and
 * isLogged tests it for null. The accessors dereference it directly, so they throw
 * NullPointerException before save is called.
 */
package rs.evvinor.db.commons;

import rs.evvinor.db.entity.Pzuser;

public class PzUser {

	private static Pzuser user;

	public static void save(Pzuser user) {
		PzUser.user = user;
	}

	public static Pzuser getUser() {
		return user;
	}

	public static boolean isLogged() {
		if (user != null) {
			return true;
		} else {
			return false;
		}
	}

	public static String getUsername() {
		return user.getPzusername();
	}
	
	public static String getPassword() {
		return user.getPassword();
	}
	
	public static String getPrivilegija() {
		return user.getPrivilegije();
	}

	public static String getFullName() {
		return user.getPzusername() + " (" + user.getIme() + " " + user.getPrezime() + ")";
	}
}
