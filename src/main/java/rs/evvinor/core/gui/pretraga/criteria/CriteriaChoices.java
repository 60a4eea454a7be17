/*
 * Holds the fixed operator lists offered for criteria. Each PzChoice pairs a label with a template
 * in which Condition.getExpression substitutes <field> and <value>. The MIX and MIXED templates
 * carry the expression-language form before ";" and the SQL form after it, matching Condition's
 * indices 0 and 1, while single-form arrays serve only one target. getChoicesForType supplies the
 * defaults when a Criteria has no choices of its own.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import java.util.HashMap;

import rs.evvinor.swing.PzChoice;

public class CriteriaChoices
{
	public final static PzChoice[] CHOICES_BOOLEAN_SQL = { new PzChoice("", "<field> = <value>") };
	public final static PzChoice[] CHOICES_BOOLEAN_JEVAL = { new PzChoice("", "<field> == <value>") };
	/**
	 * Part 0 is for the expression parser and part 1 for SQL.
	 */
	public final static PzChoice[] CHOICES_BOOLEAN_MIX = { new PzChoice("", "(<field> == <value>);<field> = <value>") };

	public final static PzChoice[] CHOICES_DOUBLE = { new PzChoice("=", "<field> = <value>"),
			new PzChoice("<", "<field> < <value>"), new PzChoice(">", "<field> > <value>"),
			new PzChoice("<>", "<field> <> <value>") };

	/**
	 * Date and string values sit inside single quotes, which is why Condition doubles any quotes
	 * in the value for SQL.
	 */
	public final static PzChoice[] CHOICES_DATE = { new PzChoice("na datum", "<field> = '<value>'"),
			new PzChoice("pre datuma", "<field> < '<value>'"), new PzChoice("posle datuma", "<field> > '<value>'"),
			new PzChoice("nije na datum", "<field> <> '<value>'") };

	public final static PzChoice[] CHOICES_STRING_SQL = { new PzChoice("je", "<field> = '<value>'"),
			new PzChoice("po\u010dinje sa", "UPPER(<field>) LIKE '<value>%'"),
			new PzChoice("sadr\u017ei", "UPPER(<field>) LIKE '%<value>%'") };

	/**
	 * The value arrives uppercased from Condition, so "sadrži" with pumpa becomes
	 * indexOf(toUpperCase('<field text>'), 'PUMPA', 0) != -1.
	 */
	public final static PzChoice[] CHOICES_STRING_JEVAL = { new PzChoice("je", "equals('<field>', '<value>') == 1.0"),
			new PzChoice("po\u010dinje sa", "indexOf(toUpperCase('<field>'), '<value>', 0) == 0"),
			new PzChoice("sadr\u017ei", "indexOf(toUpperCase('<field>'), '<value>', 0) != -1") };

	public final static PzChoice[] CHOICES_STRING_MIXED = {
			new PzChoice("je", "(equals('<field>', '<value>') == 1.0);<field> = '<value>'"),
			new PzChoice("po\u010dinje sa",
					"(indexOf(toUpperCase('<field>'), '<value>', 0) == 0);UPPER(<field>) LIKE '<value>%'"),
			new PzChoice("sadr\u017ei",
					"(indexOf(toUpperCase('<field>'), '<value>', 0) != -1);UPPER(<field>) LIKE '%<value>%'") };

	public final static PzChoice[] CHOICES_GRUPA_KOMITENTI = {
			new PzChoice("je", "equals('[<field>(<value>)]','true') == 1"),
			new PzChoice("nije", "equals('[<field>(<value>)]','false') == 1") };

	/**
	 * Static, mutable map filled once at class load, keyed "SQL" and "JEVAL".
	 */
	public static HashMap<String, PzChoice[]> CHOICES_GROUP_STRING = new HashMap<String, PzChoice[]>();

	static
	{
		CHOICES_GROUP_STRING.put("SQL", CHOICES_STRING_SQL);
		CHOICES_GROUP_STRING.put("JEVAL", CHOICES_STRING_JEVAL);
	}

	/**
	 * The empty first choice has a null value, which Condition treats as no link.
	 */
	public final static PzChoice[] CHOICES_LINK = { new PzChoice("", null), new PzChoice("i", "AND"),
			new PzChoice("ili", "OR") };

	/**
	 * INTEGER shares the numeric operators with DOUBLE, and STRING and BOOLEAN get their SQL-only
	 * arrays; any other code returns null.
	 */
	public static PzChoice[] getChoicesForType(int type)
	{
		switch (type)
		{
		case Criteria.Type.DATE:
			return CHOICES_DATE;

		case Criteria.Type.DOUBLE:
			return CHOICES_DOUBLE;

		case Criteria.Type.STRING:
			return CHOICES_STRING_SQL;

		case Criteria.Type.INTEGER:
			return CHOICES_DOUBLE;

		case Criteria.Type.BOOLEAN:
			return CHOICES_BOOLEAN_SQL;

		default:
			return null;
		}
	}
}
