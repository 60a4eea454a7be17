/*
 * Checks a username and password against the database on a background thread, then finishes the
 * login on the Swing event thread. The query runs in doInBackground and leaves its EntityManager
 * in a field, and done() reuses that manager for a parameter lookup before closing it. On success
 * the user is stored in the session, the name is remembered in local settings, a user lock is
 * taken and the dialog is told to proceed. Each failure path reports back to the calling
 * PzLoginDialog and unlocks its panel.
 */
package rs.evvinor.swing.custom;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;
import javax.swing.SwingWorker;

import rs.evvinor.core.PzApplication;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.exceptions.PzInfoException;
import rs.evvinor.swing.exceptionhandlers.PzMysqlExceptionHandler;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.UserLockUtility;

//worker klasa za logovanje
class Logger extends SwingWorker<Object, Object>{
	private PzLoginDialog caller;
	private String username;
	private String password;
	/**
	 * Opened in doInBackground and closed only in done(), so it is shared across the two threads
	 * and stays open until the result has been handled.
	 */
	EntityManager em;

	public Logger(PzLoginDialog caller, String username, String password) {
		super();
		this.caller = caller;
		this.username = username;
		this.password = password;
	}

	@Override
	protected Object doInBackground() throws Exception {
		em = PzEntityManager.getEm();
		// getSingleResult throws NoResultException when no row matches and
		// NonUniqueResultException when several do; done() sorts these through get().
		Object rez = em
				.createQuery("SELECT user FROM Pzuser user WHERE user.pzusername =:username AND user.password =:pass")
				.setParameter("username", username)
				.setParameter("pass", password).getSingleResult();
		return rez;
	}
	
	@Override
	protected void done() {
		try {
			// get() wraps a background failure in an ExecutionException, which is why the catch
			// block below tests e.getCause() and not e itself.
			Pzuser u = (Pzuser)get();
			// Non-administrators are refused when the LOGOVANJE_DOZVOLJENO parameter is false; it
			// defaults to true, and it is read through em, so em must still be open here.
			if (!u.isAdministrator() && !PzParameter
					.getBoolean("LOGOVANJE_DOZVOLJENO", true, em))
				throw new PzInfoException("Pristup sistemu je iz tehni\u010dkih razloga zabranjen. Poku\u0161ajte kasnije.");
			if (u.getStatus() == Pzuser.STATUS_NEAKTIVAN) throw new PzInfoException("Ne mo\u017eete pristupiti sistemu jer vam je nalog deaktiviran. Obratite se moderatoru sistema.");
			PzApplication.getApplication().getSession().setLoggedUser(u);
			PzApplication.getApplication().getLocalMachineUserSettings().setProperty("KOR.IME", u.getPzusername());
			UserLockUtility.lockCurrentUser();
			caller.loginSucceed();
		} catch (UserLockUtility.UserLockException e){
			PzSwingUtility.showErrorMessage(caller, e.getMessage());			
			caller.unlockPanel();
		} catch (Exception e) {
			// NoResultException is a subclass of PersistenceException, so it must be tested first;
			// otherwise a wrong password would be reported as a database problem.
			if (e.getCause() instanceof NoResultException)
				caller.loginFailed();
			else if (e.getCause() instanceof PersistenceException)
				caller.wrongDatabase();
			else if (e.getCause() instanceof PzLoginException)
				caller.loginForbidden();
			else PzMysqlExceptionHandler.handle(caller, e);
			caller.unlockPanel();
		} finally {
			if (em != null)
				em.close();
		}
	}
}
