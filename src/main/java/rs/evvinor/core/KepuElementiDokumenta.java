/*
 * Holds the amounts of one document, each starting at zero, and turns a formula string into
 * arithmetic text by putting those amounts in place of fixed lowercase tokens. Callers fill the
 * amounts through the setters and then pass a formula to buildExpression. The result is plain text
 * with numbers in place of tokens, which some other code evaluates. The document type, the storno
 * flag and the taksa map are stored but never substituted.
 */
package rs.evvinor.core;

import java.math.BigDecimal;
import java.util.HashMap;

public class KepuElementiDokumenta
{
	/**
	 * Each amount starts as a zero with scale 0, so an amount that was never set appears as "0" in
	 * a built expression.
	 */
	BigDecimal iznosUkupno = new BigDecimal(0);
	String tipDokumenta = "";
	BigDecimal iznosBezPdviRabata = new BigDecimal(0);
	/**
	 * Has no initializer, so it stays null until setTaksa is called, unlike the amounts around it.
	 */
	HashMap<String, BigDecimal> taksa;
	BigDecimal razlikaUCeni = new BigDecimal(0);
	BigDecimal rabat = new BigDecimal(0);
	BigDecimal pdv = new BigDecimal(0);
	boolean storno = false;
	BigDecimal uplata = new BigDecimal(0);
	BigDecimal prodajnaBezPdvIRabata = new BigDecimal(0);
	BigDecimal popisRazlikaViskaIManjka = new BigDecimal(0);
	BigDecimal otpis = new BigDecimal(0);
	BigDecimal iznosNivelacije = new BigDecimal(0);
	BigDecimal iznosMagacinIzlazUlaz = new BigDecimal(0);
	BigDecimal fakturaBezPoreza = new BigDecimal(0);
	BigDecimal zaduzenje = new BigDecimal(0);
	BigDecimal razduzenje = new BigDecimal(0);
	BigDecimal osnovicaRoba = new BigDecimal(0);
	BigDecimal osnovicaUsluge = new BigDecimal(0);
	BigDecimal konsignacijaIznosBEzPoreza = new BigDecimal(0);
	BigDecimal izvestajUsluge = new BigDecimal(0);
	BigDecimal nabavnaVrednost = new BigDecimal(0);

	public BigDecimal getIzvestajUsluge() {
		return izvestajUsluge;
	}

	public void setIzvestajUsluge(BigDecimal izvestajUsluge) {
		this.izvestajUsluge = izvestajUsluge;
	}

	public BigDecimal getKonsignacijaIznosBEzPoreza() {
		return konsignacijaIznosBEzPoreza;
	}

	public void setKonsignacijaIznosBEzPoreza(BigDecimal konsignacijaIznosBEzPoreza) {
		this.konsignacijaIznosBEzPoreza = konsignacijaIznosBEzPoreza;
	}

	public void setOsnovicaUsluge(BigDecimal osnovicaUsluge)
	{
		this.osnovicaUsluge = osnovicaUsluge;
	}

	public BigDecimal getOsnovicaRoba() {
		return osnovicaRoba;
	}

	public void setOsnovicaRoba(BigDecimal osnovicaRoba) {
		this.osnovicaRoba = osnovicaRoba;
	}

	public BigDecimal getOsnovicaUsluge() {
		return osnovicaUsluge;
	}

	public BigDecimal getZaduzenje() {
		return zaduzenje;
	}

	public void setZaduzenje(BigDecimal zaduzenje) {
		this.zaduzenje = zaduzenje;
	}

	public BigDecimal getRazduzenje() {
		return razduzenje;
	}

	public void setRazduzenje(BigDecimal razduzenje) {
		this.razduzenje = razduzenje;
	}

	public BigDecimal getFakturaBezPoreza() {
		return fakturaBezPoreza;
	}

	public void setFakturaBezPoreza(BigDecimal fakturaBezPoreza) {
		this.fakturaBezPoreza = fakturaBezPoreza;
	}

	public BigDecimal getiznosMagacinIzlazUlaz() {
		return iznosMagacinIzlazUlaz;
	}

	/**
	 * The parameter name differs from the field, but the value is stored as iznosMagacinIzlazUlaz,
	 * which replaces the "magacinizlazulaz" token.
	 */
	public void setiznosMagacinIzlazUlaz(BigDecimal primopredajnica) {
		this.iznosMagacinIzlazUlaz = primopredajnica;
	}

	public BigDecimal getIznosNivelacije() {
		return iznosNivelacije;
	}

	public void setIznosNivelacije(BigDecimal iznosNivelacije) {
		this.iznosNivelacije = iznosNivelacije;
	}

	public BigDecimal getOtpis() {
		return otpis;
	}

	public void setOtpis(BigDecimal otpis) {
		this.otpis = otpis;
	}

	public BigDecimal getPopisRazlikaViskaIManjka() {
		return popisRazlikaViskaIManjka;
	}

	public void setPopisRazlikaViskaIManjka(BigDecimal popisRazlikaViskaIManjka) {
		this.popisRazlikaViskaIManjka = popisRazlikaViskaIManjka;
	}

	public BigDecimal getProdajnaBezPdvIRabata() {
		return prodajnaBezPdvIRabata;
	}

	public void setProdajnaBezPdvIRabata(BigDecimal prodajnaBezPdvIRabata) {
		this.prodajnaBezPdvIRabata = prodajnaBezPdvIRabata;
	}

	public BigDecimal getUplata() {
		return uplata;
	}

	public void setUplata(BigDecimal uplata) {
		this.uplata = uplata;
	}

	public boolean isStorno() {
		return storno;
	}

	public void setStorno(boolean storno) {
		this.storno = storno;
	}

	public BigDecimal getIznosUkupno() {
		return iznosUkupno;
	}

	public void setIznosUkupno(BigDecimal iznosUkupno) {
		this.iznosUkupno = iznosUkupno;
	}

	public BigDecimal getPdv() {
		return pdv;
	}

	public void setPdv(BigDecimal pdv) {
		this.pdv = pdv;
	}

	public String getTipDokumenta() {
		return tipDokumenta;
	}

	public void setTipDokumenta(String tipDokumenta) {
		this.tipDokumenta = tipDokumenta;
	}

	public BigDecimal getiznosBezPdviRabata() {
		return iznosBezPdviRabata;
	}

	public void setiznosBezPdviRabata(BigDecimal iznosBezPdviRabata) {
		this.iznosBezPdviRabata = iznosBezPdviRabata;
	}

	public HashMap<String, BigDecimal> getTaksa() {
		return taksa;
	}

	public void setTaksa(HashMap<String, BigDecimal> taksa) {
		this.taksa = taksa;
	}

	public BigDecimal getRazlikaUCeni() {
		return razlikaUCeni;
	}

	public void setRazlikaUCeni(BigDecimal razlikaUCeni) {
		this.razlikaUCeni = razlikaUCeni;
	}

	public BigDecimal getRabat() {
		return rabat;
	}

	public void setRabat(BigDecimal rabat) {
		this.rabat = rabat;
	}

	public BigDecimal getNabavnaVrednost()
	{
		return nabavnaVrednost;
	}

	public void setNabavnaVrednost(BigDecimal nabavnaVrednost)
	{
		this.nabavnaVrednost = nabavnaVrednost;
	}

	/**
	 * Replaces each known token with the string form of its amount, case-sensitively and wherever
	 * it occurs; a null formula yields "0". Example: with iznosUkupno 120 and pdv 20,
	 * "iznosukupno-pdv" becomes "iznosukupno-20" at the pdv step and then "120-20". Matching is by
	 * substring, so a token inside a longer word is replaced there too.
	 */
	public String buildExpression(String expression)
	{
		String expr = expression;
		if (expr != null)
		{
			// replaceAll treats the token as a regular expression; these tokens are plain letters,
			// so each matches literally. String.valueOf on a BigDecimal uses toString, which gives
			// exponent notation such as 1E+3 for a negative scale or a very small magnitude, and
			// it gives "null" if a setter stored null.
			expr = expr.replaceAll("rabat", String.valueOf(rabat));
			expr = expr.replaceAll("iznbezpir", String.valueOf(iznosBezPdviRabata));
			expr = expr.replaceAll("razlikauceni", String.valueOf(razlikaUCeni));
			// Each step works on the text already changed by the steps before it. No later token
			// contains an earlier one, so an earlier replacement never spoils a later match, and
			// the inserted numbers hold no lowercase letters.
			expr = expr.replaceAll("pdv", String.valueOf(pdv));
			expr = expr.replaceAll("iznosukupno", String.valueOf(iznosUkupno));
			expr = expr.replaceAll("prodajnabezpir", String.valueOf(prodajnaBezPdvIRabata));
			expr = expr.replaceAll("popisrazlikaviskaimanjka", String.valueOf(popisRazlikaViskaIManjka));
			expr = expr.replaceAll("otpis", String.valueOf(otpis));
			expr = expr.replaceAll("nivelazijabezpor", String.valueOf(iznosNivelacije));
			expr = expr.replaceAll("magacinizlazulaz", String.valueOf(iznosMagacinIzlazUlaz));
			expr = expr.replaceAll("fakbezpor", String.valueOf(fakturaBezPoreza));
			expr = expr.replaceAll("kepuzad", String.valueOf(zaduzenje));
			expr = expr.replaceAll("kepuraz", String.valueOf(razduzenje));
			expr = expr.replaceAll("osnrobafakservisa", String.valueOf(osnovicaRoba));
			expr = expr.replaceAll("osnuslugefakservisa", String.valueOf(osnovicaUsluge));
			expr = expr.replaceAll("konsignacijabezpor", String.valueOf(konsignacijaIznosBEzPoreza));
			expr = expr.replaceAll("izvestajusluge", String.valueOf(izvestajUsluge));
			// After the last token, any text in the formula that matches none of the tokens is
			// passed through unchanged.
			expr = expr.replaceAll("nabavnavrednost", String.valueOf(nabavnaVrednost));
		}
		else
			expr = "0";

		return expr;
	}
}
