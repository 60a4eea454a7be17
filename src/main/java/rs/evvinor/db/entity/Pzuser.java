/*
 * JPA entity for an application user keyed by username, linking the user to permissions, e-mails,
 * phones, a work place, a one-to-one personal-info record and a superior user of the same type.
 * The self reference through the nadredjeni column forms a hierarchy. getDozvola and getDozvole
 * walk from this user up through getPzuser(), so permissions not found locally come from
 * superiors. Name getters read the info record and fall back to empty strings when it is absent.
 * Role checks look for single letters in the privilegije string.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.PrivateOwned;

import rs.evvinor.db.PzEntity;

@Entity
@Table(name="PzUser")
public class Pzuser implements Serializable, PzEntity {

	public static int STATUS_NEAKTIVAN = 0;
	public static int STATUS_AKTIVAN = 1;
	public static int GRUPA_KORISNIKA = 2;
	
	private static final long serialVersionUID = 1L;
	@Id
	@Column(unique=true, nullable=false, length=20)
	private String pzusername;

	@Column(length=30)
	private String oznMagacin;
	@Column(nullable=false, length=20)
	private String password;

	@Column(length=2147483647)
	private String privilegije;
	private Integer status;
	
	@OneToMany(mappedBy="pzuser", cascade={CascadeType.ALL}, fetch=FetchType.EAGER)
	@PrivateOwned
	private List<Dozvola> dozvolas;

	@OneToMany(mappedBy="pzuser", cascade={CascadeType.ALL})
	private List<Email> emails;

	//bi-directional many-to-one association to Pzuser
	@ManyToOne(fetch=FetchType.LAZY )
	@JoinColumn(name="nadredjeni", nullable=false)
	private Pzuser pzuser;

	//bi-directional one-to-many association to Pzuser
	@OneToMany(mappedBy="pzuser")
	private List<Pzuser> pzusers;

	@ManyToOne(fetch=FetchType.LAZY )
	@JoinColumn(name="idRadnoMesto", nullable=false)
	private Radnomesto radnoMesto;

	@OneToOne(mappedBy="pzuser", fetch=FetchType.LAZY , cascade={CascadeType.ALL})
	private Pzuserinfo pzuserInfo;

	@OneToMany(mappedBy="pzuser", cascade={CascadeType.ALL})
	private List<Telefon> telefons;

	public Pzuser() {
	}

	public String getPzusername() {
		return pzusername;
	}

	public void setPzusername(String pzusername) {
		this.pzusername = pzusername;
	}

	public String getOznMagacin() {
		return this.oznMagacin;
	}

	public void setOznMagacin(String oznmagacin) {
		this.oznMagacin = oznmagacin;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPrivilegije() {
		return this.privilegije;
	}

	public void setPrivilegije(String privilegije) {
		this.privilegije = privilegije;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<Dozvola> getDozvolas() {
		return this.dozvolas;
	}

	public void setDozvolas(List<Dozvola> dozvolas) {
		this.dozvolas = dozvolas;
	}

	public List<Email> getEmails() {
		return this.emails;
	}

	public void setEmails(List<Email> emails) {
		this.emails = emails;
	}

	public Pzuser getPzuser() {
		return this.pzuser;
	}

	public void setPzuser(Pzuser pzuser) {
		this.pzuser = pzuser;
	}

	public List<Pzuser> getPzusers() {
		return this.pzusers;
	}

	public void setPzusers(List<Pzuser> pzusers) {
		this.pzusers = pzusers;
	}

	public Radnomesto getRadnoMesto() {
		return radnoMesto;
	}

	public void setRadnoMesto(Radnomesto radnomesto) {
		this.radnoMesto = radnomesto;
	}

	public Pzuserinfo getPzuserInfo() {
		return this.pzuserInfo;
	}

	public void setPzuserInfo(Pzuserinfo pzuserinfo) {
		this.pzuserInfo = pzuserinfo;
	}

	public List<Telefon> getTelefons() {
		return this.telefons;
	}

	public void setTelefons(List<Telefon> telefons) {
		this.telefons = telefons;
	}

	@Override
	public String[] getColumnNames() {
		// Parallel to getValues: index 0 is the username, 1 the first name, 2 the last name.
		return new String[] { "Username", "Ime", "Prezime" };
	}

	@Override
	public Object[] getValues() {
		return new Object[] { pzusername, getIme(), getPrezime() };
	}
	
	public String getFullName()
	{
		// Example: user "pera" with name Petar Perić gives "pera [ Petar Perić ]"; without an info
		// record it gives "pera [   ]", and a null username prints as "null".
		return new StringBuilder(String.valueOf(pzusername)).append(" [ ").append(getIme()).append(" ").append(getPrezime()).append(" ]").toString();  
	}
	
	public String getIme()
	{
		return pzuserInfo != null? pzuserInfo.getIme() : "";
	}
	
	public String getPrezime(){
		return pzuserInfo != null? pzuserInfo.getPrezime() : "";
	}
	
	public Email getEmail(Integer tip)
	{
		// Stops at the first e-mail whose type id equals tip and returns null if none matches;
		// unlike getDozvola, it does not look at superiors.
		Email email = null;
		Iterator<Email> it = getEmails().iterator();
		while(it.hasNext() && email == null)
		{
			Email e = it.next();
			if(e.getTipEmaila().getIdTipEmaila().equals(tip))
				email = e;
		}
		
		return email;
	}
	
	public Telefon getTelefon(Integer tip)
	{
		// Same first-match search as getEmail, over phones by phone type id.
		Telefon telefon = null;
		Iterator<Telefon> it = getTelefons().iterator();
		while(it.hasNext() && telefon == null)
		{
			Telefon t = it.next();
			if(t.getTipTelefona().getIdTipTelefona().equals(tip))
				telefon = t;
		}
		
		return telefon;
	}
	
	public Dozvola getDozvola(String tip, String opcija)
	{
		Dozvola dozvola = null;
		
		// Own permissions are searched first for a match on both tip and opcija, so a local match
		// wins over any superior's.
		if(getDozvolas()!=null){
			Iterator<Dozvola> it = getDozvolas().iterator();
			while(it.hasNext() && dozvola == null)
			{
				Dozvola d = it.next();
				if(d.getId().getTip().equals(tip) && d.getId().getOpcija().equals(opcija))
					dozvola = d;
			}
		}
		
		// Recurses up the superior chain, so the nearest user holding the permission supplies it;
		// at a user with no superior, null is returned if nothing matched.
		if (dozvola == null && getPzuser()!=null) {
			return getPzuser().getDozvola(tip, opcija);
		}
		
		return dozvola;
	}
	
	public List<Dozvola> getDozvole(String tip)
	{
		// Collects own permissions of type tip, then appends the superior's result, so the list
		// runs upward and may hold the same tip/opcija pair from several levels.
		List<Dozvola> dozvole = new ArrayList<Dozvola>();
		Iterator<Dozvola> it = getDozvolas().iterator();
		while(it.hasNext())
		{
			Dozvola d = it.next();
			if(d.getId().getTip().equals(tip))
				dozvole.add(d);
		}
		
		if(getPzuser()!=null)
			dozvole.addAll(getPzuser().getDozvole(tip));
		
		return dozvole;
	}
	
	public boolean isKorisnik()
	{
		// True when privilegije is null or exactly "k"; any other value, including "km", gives
		// false.
		if(getPrivilegije()!=null && !getPrivilegije().equals("k"))
			return false;
		
		return true;
	}
	
	public boolean isModerator(){
		// These role checks use contains, so one string can grant several roles: "ma" makes both
		// isModerator and isAdministrator true.
		if(getPrivilegije()!=null && getPrivilegije().contains("m"))
			return true;
		
		return false;
	}
	
	public boolean isManager()
	{
		if(getPrivilegije()!=null && getPrivilegije().contains("s"))
			return true;
		
		return false;
	}
	
	public boolean isAdministrator(){
		if(getPrivilegije()!=null && getPrivilegije().contains("a"))
			return true;
		
		return false;
	}
	
	
}
