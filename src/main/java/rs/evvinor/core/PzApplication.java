/*
 * Starts the desktop client as an OSGi bundle activator and keeps the application-wide state that
 * other code reaches through the static getApplication. start installs drop-in bundles and chooses
 * the workbench class from the pz.gui property. It then builds the folders, session, settings and
 * registries, opens the persistence factory and shows the login dialog; runApplication launches
 * the chosen workbench class when it is called. Closing the workbench stops the system bundle,
 * which leads to stop, where the user is unlocked and the database factory closed. restart swaps
 * the database connection in the background and keeps the logged-in user.
 */
package rs.evvinor.core;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.application.Application;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

import rs.evvinor.core.gui.defaultWidgets.mainView.MainViewWidget;
import rs.evvinor.core.gui.defaultWidgets.mainView.TreeElement;
import rs.evvinor.core.gui.workbench.PzDockingWorkbench;
import rs.evvinor.core.gui.workbench.PzWorkbenchImplNew;
import rs.evvinor.core.log.PzLogger;
import rs.evvinor.db.PzDokumentFinalizer;
import rs.evvinor.db.PzDokumentValidator;
import rs.evvinor.db.PzEntityManager;
import rs.evvinor.db.PzEntityManagerFactory;
import rs.evvinor.db.commons.PzColumnsManager;
import rs.evvinor.db.commons.PzParameter;
import rs.evvinor.db.entity.Firma;
import rs.evvinor.db.entity.Pzuser;
import rs.evvinor.swing.PzMenu;
import rs.evvinor.swing.PzPanel;
import rs.evvinor.swing.PzWidget;
import rs.evvinor.swing.PzWorkbench;
import rs.evvinor.swing.PzWorkerDialog;
import rs.evvinor.swing.custom.PzLoginDialog;
import rs.evvinor.swing.event.PzWorkbenchAdapter;
import rs.evvinor.swing.util.PzSwingUtility;
import rs.evvinor.util.CertUtil;
import rs.evvinor.util.UserLockUtility;

public class PzApplication implements BundleActivator
{

	/**
	 * Set in start, so getApplication returns null until the bundle has started; closeEMF and the
	 * worker in restart read it back through getApplication.
	 */
	private static PzApplication instance;
	private PzApplicationSession session;
	private PzEntityManagerFactory emf;
	private PzWorkbench workbench;
	private BundleContext bundleContext;
	/**
	 * Chosen in start and launched by runApplication, so runApplication depends on start having
	 * run.
	 */
	private Class appClass;
	private File dataFolder;
	private PzLogger log;
	private PzUserSettings localMachineUserSettings;
	private PzPermissionController permissionController;
	private PzSettingsManager settingsManager;
	private PzLocalPropertiesManager propManager;
	private List<PzWidget> widgetRegistry;
	private List<TreeElement> treeElementRegistry;
	private List<PzMenu> menuRegistry;
	private List<PzDokumentFinalizer> dokumentFinalizerRegistry;
	private List<PzDokumentValidator> dokumentValidatorRegistry;
	private List<ImageIcon> iconRegistry;
	private PzGlobalKeyboardShortcutRegistry shortcutRegistry;
	private PzGenericServiceRegistry genericServiceRegistry;
	/**
	 * Holds the pz.gui and pz.logtofile framework properties, read during initApplication; a value
	 * is null when its property is not set.
	 */
	private HashMap<String, String> appArguments;
	private File configFolder;

	public static PzApplication getApplication()
	{
		return instance;
	}

	/**
	 * Needs bundleContext to be set already, because initArguments reads framework properties from
	 * it; start assigns the context first. Creates the .evvinor folder in the user's home with a
	 * config folder inside it, then builds the session, settings, registries and SSL store
	 * properties.
	 */
	private void initApplication()
	{
		/* create data and config folders */
		dataFolder = new File(System.getProperty("user.home") + File.separator + ".evvinor");
		// mkdir creates only one level, and configFolder below sits inside this folder.
		if (!dataFolder.exists()) dataFolder.mkdir();

		configFolder = new File(dataFolder.getPath() + File.separator + "config");
		if (!configFolder.exists()) configFolder.mkdir();

		session = new PzApplicationSession();
		shortcutRegistry = new PzGlobalKeyboardShortcutRegistry();
		localMachineUserSettings = new PzUserSettings();
		localMachineUserSettings.initializeProperties(dataFolder);
		permissionController = new PzPermissionController(this);
		genericServiceRegistry = new PzGenericServiceRegistry();

		// The finalizer and validator lists are Vectors, whose methods are synchronized, while the
		// other registries are plain ArrayLists.
		dokumentFinalizerRegistry = new Vector<PzDokumentFinalizer>();
		dokumentValidatorRegistry = new Vector<PzDokumentValidator>();

		setSettingsManager(new PzSettingsManager(this));
		setPropManager(new PzLocalPropertiesManager(getDataFolder().getPath()));

		setWidgetRegistry(new ArrayList<PzWidget>());
		setTreeElementRegistry(new ArrayList<TreeElement>());
		setMenuRegistry(new ArrayList<PzMenu>());
		setIconRegistry(new ArrayList<ImageIcon>());

		// definisi argumente

		appArguments = initArguments();

		// The USER.DIR setting is overwritten with the home directory on every start.
		localMachineUserSettings.setProperty("USER.DIR", System.getProperty("user.home"));

		setKeyStores();

	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public File getConfigFolder()
	{
		return configFolder;
	}

	public PzApplicationSession getSession()
	{
		return session;
	}

	/**
	 * Must run before addMissingColumns or any use of getEmf; restart calls it again after
	 * closeEMF to open a factory on the new database.
	 */
	public void initEMF()
	{
		PzEntityManagerFactory.initFactory();
		emf = PzEntityManagerFactory.getInstance();
	}

	/**
	 * Adds kategorija to kalkulacija and rabat to proizvodfiskalniracun when they are absent; the
	 * finally block closes the entity manager even if a query throws.
	 */
	public void addMissingColumns()
	{
		// add missing columns

		EntityManager em = emf.createEm();
		try
		{
			this.addColumnToTable("kategorija", "kalkulacija", "character varying(255)", em);
			this.addColumnToTable("rabat", "proizvodfiskalniracun", "double precision", em);
		}
		finally
		{
			em.close();
		}

	}

	/**
	 * Looks the column up in information_schema, where getSingleResult throws NoResultException
	 * when no row matches; only then does ALTER TABLE run, in its own transaction. An existing
	 * column returns one row, and nothing changes.
	 */
	private void addColumnToTable(String columnName, String tableName, String type, EntityManager em)
	{
		try
		{
			em.createNativeQuery("SELECT column_name FROM information_schema.columns WHERE table_name='" + tableName + "' and column_name='" + columnName + "'").getSingleResult();
		}
		catch (NoResultException e)
		{
			em.getTransaction().begin();
			em.createNativeQuery("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type).executeUpdate();
			em.getTransaction().commit();
		}
	}

	/**
	 * Zatvara konekcije ka bazi podataka
	 */
	private void closeEMF()
	{
		// Empties the session's runtime store before the factory is closed; this goes through
		// getApplication, so instance must already be set.
		PzApplication.getApplication().getSession().getRuntimeStore().clear();
		emf.close();
	}

	public PzEntityManagerFactory getEmf()
	{
		return emf;
	}

	public PzLogger getLog()
	{
		return log;
	}

	public void setLog(PzLogger log)
	{
		this.log = log;
	}

	public PzUserSettings getLocalMachineUserSettings()
	{
		return localMachineUserSettings;
	}

	public PzPermissionController getPermissionController()
	{
		return permissionController;
	}

	public void setWorkbench(PzWorkbench workbench)
	{
		this.workbench = workbench;

		// The listener ties the workbench to the framework: closing the workbench shuts down OSGi,
		// and showing it checks the working year.
		workbench.addWorkbenchListener(new PzWorkbenchAdapter()
		{

			@Override
			public void workbenchClosed()
			{
				try
				{
					// Bundle 0 is the OSGi system bundle, and stopping it shuts the framework
					// down, which in turn calls this activator's stop.
					bundleContext.getBundle(0).stop();
				}
				catch (BundleException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void workbenchExposed()
			{
				// da li se radi u tekucoj ili nekoj drugoj godini

				SimpleDateFormat df = new SimpleDateFormat("yyyy");
				// Compares the clock's four-digit year with the TEKUCA_GODINA parameter as text. A
				// difference, including a null parameter value, shows a warning and paints the
				// main view red; a match paints it blue.
				String cy = df.format(new Date());
				String cydb = PzParameter.getParameterValue("TEKUCA_GODINA");

				if (!cy.equals(cydb))
				{
					PzSwingUtility.showInformationMessage(PzApplication.this.workbench.getMainFrame(), "UPOZORENJE: GODINA U KOJOJ RADITE NIJE TEKUĆA!");

					// promeni boju panela

					PzApplication.getApplication().getWidgetRegistry();

					// The gradient change is queued on the Swing event thread through invokeLater
					// instead of being applied here.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							MainViewWidget.getInstance().setGradient(Color.RED, Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
							MainViewWidget.getInstance().repaint();
						}
					});

				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							MainViewWidget.getInstance().setGradient(Color.BLUE, Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
							MainViewWidget.getInstance().repaint();
						}
					});

				}

			}

		});

	}

	public PzWorkbench getWorkbench()
	{
		return workbench;
	}

	@Override
	public void start(BundleContext context) throws Exception
	{

		PzLogger.getInstance().logInfo("Installing dropins ...");
		// install dropins
		loadDropins(context);

		PzLogger.getInstance().logInfo("Starting application instance ...");

		this.bundleContext = context;

		// odredi koji gui koristiti

		String arg = context.getProperty("pz.gui");

		appClass = PzWorkbenchImplNew.class;
		// Any other value, in any letter case, or an absent property keeps the default
		// PzWorkbenchImplNew.
		if ("dockable".equalsIgnoreCase(arg)) appClass = PzDockingWorkbench.class;

		PzLogger.getInstance().logInfo("Application implementation used : " + appClass.getName());

		// Assigned before initApplication and initEMF, so code reached from them can use
		// getApplication.
		instance = this;

		this.initApplication();

		PzLogger.getInstance().logInfo("Application session initialized.");

		this.initEMF();

		PzLogger.getInstance().logInfo("Application persistence layer initialized.");

		if (PzLogger.getInstance() != null) PzLogger.getInstance().setApplication(this);

		// pokazi formu za login

		PzLoginDialog.logUser(this);

	}

	/* za automatsko ucitavanje servisa i bundle-a */
	private void loadDropins(BundleContext context)
	{
		// get dropins folders

		File dropinsFolder = new File(".." + File.separator + "evvinor.dropins");

		// Nothing is installed unless a ../evvinor.dropins directory exists, relative to the
		// working directory.
		if (!dropinsFolder.exists() || !dropinsFolder.isDirectory()) return;

		// foreah plugin -> install

		File plugins[] = dropinsFolder.listFiles();

		// Each file is installed from its file URL and started at once. A failure is logged and
		// the loop moves on to the next file, so one bad bundle does not abort start.
		for (int i = 0; i < plugins.length; i++)
		{
			try
			{
				context.installBundle(plugins[i].toURI().toURL().toExternalForm()).start();
			}
			catch (Exception e)
			{
				PzLogger.getInstance().logException(e);
			}
		}

	}

	/**
	 * Metoda vodi o postojanju deljenog diraktorijuma za deljeni fajl sistem
	 */
	private void createSharedDir()
	{
		// provjeri parametar

		String deljeniDir = PzParameter.getParameterValue("DELJENI_DIR");

		// When DELJENI_DIR is empty, null or names a path that does not exist, a shared folder one
		// level above the working directory is created instead; the parameter itself is left
		// unchanged.
		if ("".equals(deljeniDir) || deljeniDir == null || !(new File(deljeniDir).exists()))
		{

			File dir = new File(".." + File.separator + "shared");

			if (!dir.exists()) dir.mkdir();
		}

	}

	/**
	 * Reads only these two properties; the same pz.gui value already chose appClass in start.
	 */
	private HashMap<String, String> initArguments()
	{
		HashMap<String, String> map = new HashMap<String, String>();

		String gui = bundleContext.getProperty("pz.gui");
		String log = bundleContext.getProperty("pz.logtofile");

		map.put("pz.gui", gui);
		map.put("pz.logtofile", log);

		return map;
	}

	/**
	 * Runs when the framework stops this bundle, including after exit or after the workbench is
	 * closed; the user lock is released before the database factory is closed.
	 */
	@Override
	public void stop(BundleContext context) throws Exception
	{
		// skini lock od korisnika

		UserLockUtility.unLockCurrentUser();

		// close db conection and entity manager

		this.closeEMF();

	}

	/**
	 * Stops the system bundle, which shuts the whole framework down and ends in stop.
	 */
	public void exit() throws BundleException
	{
		bundleContext.getBundle(0).stop();
	}

	public BundleContext getBundleContext()
	{
		return bundleContext;
	}

	/**
	 * Application.launch starts the workbench class chosen in start, with no arguments, after the
	 * shared folder and the column check.
	 */
	public void runApplication()
	{
		createSharedDir();

		PzColumnsManager.checkColumns();

		// extension manager

		if (PzExtensionManager.getInstance() != null) PzExtensionManager.getInstance().setApplication(instance);

		// pokreni aplikaciju

		Application.launch(appClass, null);
	}

	public PzSettingsManager getSettingsManager()
	{
		return settingsManager;
	}

	public void setSettingsManager(PzSettingsManager settingsManager)
	{
		this.settingsManager = settingsManager;
	}

	public PzLocalPropertiesManager getPropManager()
	{
		return propManager;
	}

	public void setPropManager(PzLocalPropertiesManager propManager)
	{
		this.propManager = propManager;
	}

	public List<PzWidget> getWidgetRegistry()
	{
		return widgetRegistry;
	}

	public void setWidgetRegistry(List<PzWidget> widgetRegistry)
	{
		this.widgetRegistry = widgetRegistry;
	}

	public List<TreeElement> getTreeElementRegistry()
	{
		return treeElementRegistry;
	}

	public void setTreeElementRegistry(List<TreeElement> treeElementRegistry)
	{
		this.treeElementRegistry = treeElementRegistry;
	}

	public List<PzMenu> getMenuRegistry()
	{
		return menuRegistry;
	}

	public void setMenuRegistry(List<PzMenu> menuRegistry)
	{
		this.menuRegistry = menuRegistry;
	}

	public List<ImageIcon> getIconRegistry()
	{
		return iconRegistry;
	}

	public void setIconRegistry(List<ImageIcon> iconRegistry)
	{
		this.iconRegistry = iconRegistry;
	}

	public HashMap<String, String> getAppArguments()
	{
		return appArguments;
	}

	public void setAppArguments(HashMap<String, String> appArguments)
	{
		this.appArguments = appArguments;
	}

	public PzGlobalKeyboardShortcutRegistry getShortcutRegistry()
	{
		return shortcutRegistry;
	}

	public PzGenericServiceRegistry getGenericServiceRegistry()
	{
		return genericServiceRegistry;
	}

	public List<PzDokumentFinalizer> getDokumentFinalizerRegistry()
	{
		return dokumentFinalizerRegistry;
	}

	public List<PzDokumentValidator> getDokumentValidatorRegistry()
	{
		return dokumentValidatorRegistry;
	}

	/**
	 * Points both the JSSE trust store and key store at the same certificate file from CertUtil,
	 * with the same password, for later SSL connections in this JVM.
	 */
	private void setKeyStores()
	{
		File cacerts = CertUtil.getCertFile();

		System.setProperty("javax.net.ssl.trustStore", cacerts.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.keyStore", cacerts.getAbsolutePath());
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");

	}

	/**
	 * Ponovo uspostavlja konekciju sa bazom podataka
	 */
	public void restart()
	{
		// Shows a status dialog while a SwingWorker swaps the working database; done hides the
		// dialog whatever the outcome.
		PzWorkerDialog.showStatus("Zamena radne baze podataka u toku.", this.getWorkbench().getMainFrame());

		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
		{

			// Shared between doInBackground and done, so that done can roll back an open
			// transaction and close the manager on the event thread.
			EntityManager em;

			@Override
			protected Object doInBackground() throws Exception
			{

				// findUser

				Pzuser u1 = (Pzuser) PzEntityManager.findEntity(Pzuser.class, PzApplication.getApplication().getSession().getLoggedUser().getPzusername());
				// These calls load the user's associations (size() fills the lazy lists) while the
				// old factory is still open, so they stay readable after closeEMF.
				u1.getDozvolas();
				u1.getEmails().size();
				u1.getTelefons().size();
				u1.getPzuserInfo();
				u1.getRadnoMesto();
				if (u1.getPzuser() != null)
				{
					u1.getPzuser().getDozvolas();
					u1.getPzuser().getEmails().size();
					u1.getPzuser().getTelefons().size();
					u1.getPzuser().getPzuserInfo();
					u1.getPzuser().getRadnoMesto();
				}

				// Closing and reopening the factory switches the connection to the new database;
				// the user was read from the old one before this.
				closeEMF();
				initEMF();

				em = PzEntityManagerFactory.getInstance().createEm();
				em.getTransaction().begin();
				Pzuser u2 = em.find(Pzuser.class, u1.getPzusername());

				// A user missing from the new database is persisted there from the loaded copy; in
				// both cases the session keeps the object read from the old database.
				if (u2 == null) em.persist(u1);

				u2 = u1;
				// The Firma with id 1 gives the company name for the window title.
				Firma f = em.find(Firma.class, 1);
				em.getTransaction().commit();

				// Runs after the commit and opens its own entity manager, so the columns are
				// checked on the new database.
				addMissingColumns();

				PzApplication.this.getSession().setLoggedUser(u2);

				return f;

			}

			@Override
			protected void done()
			{
				try
				{
					// get rethrows any exception from doInBackground wrapped in an
					// ExecutionException, which the catch below handles.
					Firma f = (Firma) get();
					if (f != null) workbench.getMainFrame().setTitle(PzParameter.getParameterValue("TEKUCA_GODINA") + " - " + f.getNaziv() + " - Evvinor - robno, materijalno i finansijsko knjigovodstvo");

					// solve color of panel

					SimpleDateFormat df = new SimpleDateFormat("yyyy");
					String cy = df.format(new Date());
					String cydb = PzParameter.getParameterValue("TEKUCA_GODINA");

					if (!cy.equals(cydb))
					{
						PzSwingUtility.showInformationMessage(PzApplication.getApplication().getWorkbench().getMainFrame(), "UPOZORENJE: GODINA U KOJOJ RADITE NIJE TEKUĆA!");

						// promeni boju panela

						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								MainViewWidget.getInstance().setGradient(Color.RED, Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
								MainViewWidget.getInstance().repaint();
							}
						});

					}
					else
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								MainViewWidget.getInstance().setGradient(Color.BLUE, Color.WHITE, PzPanel.GRADIENT_NORTH_SOUTH);
								MainViewWidget.getInstance().repaint();
							}
						});

					}

				}
				catch (Exception e)
				{
					// Rolls back only if the background transaction is still open, as when an
					// error came before the commit.
					if (em != null && em.getTransaction().isActive()) em.getTransaction().rollback();
					PzLogger.getInstance().logException(e);
				}
				finally
				{
					PzWorkerDialog.hideStatus();
					if (em != null) em.close();
				}

			}

		};

		worker.execute();

	}
}
