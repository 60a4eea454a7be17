/*
 * Holds search conditions as a doubly linked chain and turns them into either an SQL fragment or
 * an expression-language test. A chain is built from a CriteriaComponent chain or unmarshalled
 * from the XML kept in a KondGrupa. Each condition's template holds two forms separated by ";".
 * getExpression picks one of them, fills in <field>, <value>, parentheses and the AND/OR link,
 * then recurses into the next condition. satisfies renders the expression-language form, replaces
 * [x.property] placeholders with the object's bean properties and evaluates the result with
 * PzExpressionParser.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import java.io.StringReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.beanutils.BeanUtils;

import rs.evvinor.db.entity.KondGrupa;
import rs.evvinor.util.PzExpressionParser;

@XmlRootElement
public class Condition
{
	/**
	 * Indices into the ";"-separated expression template: part 0 is the expression-language form
	 * and part 1 the SQL form, so rendering with EXPRESSION_SQL needs a template that contains a
	 * ";".
	 */
	public final static int EXPRESSION_SQL = 1;
	public final static int EXPRESSION_JEVAL = 0;

	private boolean active;
	private String field;
	private String value;

	private Condition nextCondition;
	private Condition previousCondition;
	/**
	 * A run of conditions joined by this flag is wrapped in one pair of parentheses by
	 * getExpression.
	 */
	private boolean connectedToNext;
	private String expression;
	/**
	 * Connective emitted after this condition's text, "AND" or "OR"; null means no connective is
	 * emitted.
	 */
	private String link;

	public Condition()
	{
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getField()
	{
		return field;
	}

	public void setField(String field)
	{
		this.field = field;
	}

	public Condition getNextCondition()
	{
		return nextCondition;
	}

	/**
	 * Also sets the back link on the new next condition, so the chain can be walked both ways even
	 * though previousCondition is not serialized.
	 */
	public void setNextCondition(Condition nextCondition)
	{
		this.nextCondition = nextCondition;

		if (nextCondition != null)
			this.nextCondition.setPreviousCondition(this);
	}

	@XmlTransient
	public Condition getPreviousCondition()
	{
		return previousCondition;
	}

	public void setPreviousCondition(Condition previousCondition)
	{
		this.previousCondition = previousCondition;
	}

	public String getExpression()
	{
		return expression;
	}

	public void setExpression(String expression)
	{
		this.expression = expression;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public void setConnectedToNext(boolean connectedToNext)
	{
		this.connectedToNext = connectedToNext;
	}

	public boolean isConnectedToNext()
	{
		return connectedToNext;
	}

	/**
	 * Skips inactive conditions but does not look at values, so an active condition with an empty
	 * value still counts.
	 */
	public boolean hasNextActiveCondition()
	{
		if (nextCondition == null)
			return false;

		if (nextCondition.isActive())
			return true;
		else
			return nextCondition.hasNextActiveCondition();
	}

	public boolean isConnectedToPrev()
	{
		if (getPreviousCondition() == null)
			return false;

		if (getPreviousCondition().isConnectedToNext())
			return true;
		else
			return false;
	}

	/**
	 * Walks the component chain recursively, skipping inactive components, and copies each active
	 * one into a new linked Condition. The link is kept only when a later active component exists,
	 * so the last active condition carries no trailing AND/OR.
	 */
	public static Condition getRootCondition(CriteriaComponent criteria)
	{
		if (criteria == null)
			return null;

		if (!criteria.isActive())
		{
			return getRootCondition(criteria.getNextCriteriaComponent());
		}

		if (criteria.getValue().equals(""))
			getRootCondition(criteria.getNextCriteriaComponent());

		Condition condition = new Condition();
		condition.setActive(criteria.isActive());
		condition.setExpression(criteria.getExpression());
		condition.setValue(criteria.getValue().toString());
		condition.setField(criteria.getField());
		condition.setLink(criteria.hasNextActiveComponent() ? criteria.getLink() : null);
		condition.setConnectedToNext(criteria.connectedToNextComponent());
		condition.setNextCondition(getRootCondition(criteria.getNextCriteriaComponent()));

		return condition;
	}

	/**
	 * Rebuilds the chain from the XML in the group's uslov text. With no group it returns a blank,
	 * inactive condition, for which satisfies returns true.
	 */
	public static Condition getRootCondition(KondGrupa grupa) throws JAXBException
	{
		if (grupa == null)
			return new Condition();

		JAXBContext context = JAXBContext.newInstance(Condition.class);

		Unmarshaller unMarshaller = context.createUnmarshaller();

		Condition condition = (Condition) unMarshaller.unmarshal(new StringReader(grupa.getUslov()));

		return condition;
	}

	/**
	 * Renders this condition and all following ones into one string, handing inactive or
	 * empty-valued conditions straight on to the next. Example for SQL with A connected to B: A
	 * emits " (" plus its text and " AND ", and B emits its text plus ") ", giving roughly "( A
	 * AND B )".
	 */
	public String getExpression(int choice)
	{
		if (!isActive())
		{
			return getNextCondition() != null ? getNextCondition().getExpression(choice) : null;
		}

		if (getValue().equals(""))
			return getNextCondition() != null ? getNextCondition().getExpression(choice) : null;

		String query = "";

		if (isConnectedToNext() && !isConnectedToPrev())
			query += " (";

		String expression = getExpression().split(";")[choice];

		// The value is uppercased for both forms, and for SQL single quotes are doubled, so O'HARA
		// becomes O''HARA inside the quoted literal.
		String val = getValue().toString().toUpperCase();

		if (choice == Condition.EXPRESSION_SQL)
			val = val.replace("'", "''");

		query += " " + expression.replace("<field>", getField()) + " ";

		if (isConnectedToPrev() && !isConnectedToNext())
			query += ") ";

		// A later condition that is inactive or empty gives null: then no link and nothing follows.
		String next = getNextCondition() != null ? getNextCondition().getExpression(choice) : null;

		if (getLink() != null && next != null)
			query += " " + getLink() + " ";

		// Turns the link, and any spaced AND/OR in this condition's own text, into && and || for
		// the parser. The text of the following conditions was already converted in its own
		// recursive call.
		if (choice == Condition.EXPRESSION_JEVAL)
		{
			query = query.replace(" AND ", " && ").replace(" OR ", " || ");
		}

		// Replacing <value> here, before the next text is appended, keeps this value out of the
		// following conditions' text.
		query = query.replace("<value>", val);

		query += next != null ? next : "";

		return query;
	}

	/**
	 * Evaluates the expression-language form against the object. When no condition is active with
	 * a value there is nothing to test, and the object passes.
	 */
	public boolean satisfies(Object o) throws Exception
	{
		String expression = getExpression(Condition.EXPRESSION_JEVAL);
		if (expression == null)
			return true;

		Boolean b = parseBooleanExpression(expression, o);
		return b;
	}

	/**
	 * Each [x.path] placeholder is replaced by the property read with BeanUtils.getNestedProperty,
	 * so [x.a.b] reads o's a and then its b; a null property becomes an empty string.
	 */
	private static Boolean parseBooleanExpression(String expression, Object o) throws Exception
	{
		String expRes = new String(expression);

		// placeholders of the form [x.property] are replaced with the object's property values
		Pattern pattern = Pattern.compile("\\[x\\..+?\\]");
		// Matching runs over the original expression while replacements go to expRes, so a
		// repeated placeholder is replaced everywhere on its first match and later matches change
		// nothing.
		Matcher m = pattern.matcher(expression);

		Vector<String> matched = new Vector<String>();

		while (m.find())
		{
			String oName = m.group();
			String fName = oName.replaceAll("\\[x\\.|\\]", "");

			try
			{
				Object value = BeanUtils.getNestedProperty(o, fName);
				if (value == null)
					value = "";
				expRes = expRes.replace(oName, value.toString());
			}
			catch (Exception e)
			{
				// Property access failures are rethrown with the field path and the object's class
				// name; evaluation failures below are rethrown with the whole expression.
				throw new Exception("Greska prilikom pristupa polju '" + fName + "' dokumenta "
						+ o.getClass().getSimpleName(), e);
			}

		}

		expRes = expRes.replaceAll("x\\..+?'", "0");

		try
		{
			return PzExpressionParser.getBoolean(expRes);
		}
		catch (Exception e)
		{
			throw new Exception("Greska prilikom izracunavanja izraza : " + expression, e);
		}

	}

	/**
	 * True only when this condition and every later one have a non-empty value; the active flag is
	 * ignored here.
	 */
	public boolean isConditionValid()
	{
		if (getNextCondition() == null)
			return !value.equals("");
		else
		{
			if (!value.equals(""))
			{
				return getNextCondition().isConditionValid();
			}

			return false;
		}
	}

	public static void main(String[] args) throws PzExpressionParser.PzExpressionParserException
	{
		System.out.println(PzExpressionParser
				.getBoolean("(indexOf(toUpperCase('AC PUMPA AUDI 80,100'), 'AMORT', 0) == 0) "));
	}

}
