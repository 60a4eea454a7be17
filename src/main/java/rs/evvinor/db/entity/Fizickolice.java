/*
 * JPA entity for the personal details of a buyer who is a private individual (name, JMBG, address,
 * place), stored against an invoice by sharing its idDok. The Faktura link is read-only and lazily
 * loaded, so the row is tied to its invoice only through the idDok value. getColumnNames and
 * getValues return null, so this entity supplies no table columns or values of its own.
 */
package rs.evvinor.db.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import rs.evvinor.db.PzEntity;

@Entity
public class Fizickolice implements Serializable, PzEntity {
    
    private static final long serialVersionUID = 1L;
    @Id
    private Integer idDok;
    private String adresa;
    private String imePrezime;
    private String jmbg;
    private String mesto;

    /**
     * insertable and updatable are false, so changing faktura does not change the stored key; set
     * idDok instead.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idDok", nullable = false, insertable = false, updatable = false)
    private Faktura faktura;

    public Integer getIdDok() {
        return idDok;
    }

    public void setIdDok(Integer iddok) {
        this.idDok = iddok;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getImePrezime() {
        return imePrezime;
    }

    public void setImePrezime(String imeprezime) {
        this.imePrezime = imeprezime;
    }

    
    public String getJmbg() {
        return jmbg;
    }

    public void setJmbg(String jmbg) {
        this.jmbg = jmbg;
    }

    public String getMesto() {
        return mesto;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public Faktura getFaktura() {
        return faktura;
    }

    public void setFaktura(Faktura faktura) {
        this.faktura = faktura;
    }

    @Override
    public String[] getColumnNames() {
        return null;
    }

    @Override
    public Object[] getValues() {
        return null;
    }

}
