package rs.evvinor.globals;

/**
 * Klasa koja implementira tipove tabela koje se koriste u filterima tabela....
 *
 */
public class TipTabela {
	/*
	 * Konstanta za izbor dokumenta za komitenta
	 */
	public static final byte IZBOR_DOKUMENTA_ZA_KOMITENTA = 1;

	/*
	 * Konstanta za obracun kamate kupci/dobavljaci
	 */
	public static final byte OBRACUN_KAMATE = 2;
}
