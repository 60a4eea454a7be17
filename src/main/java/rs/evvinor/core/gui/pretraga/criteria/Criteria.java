/*
 * Describes one searchable field: its property name, display label, value type from Criteria.Type
 * and optional operator choices, plus entity and dialog classes for a lookup field. getPzField
 * builds the matching input widget, and getChoices supplies the operators whose templates
 * Condition later renders. setId fills an <id> placeholder into the name and the choice values.
 * clone makes a copy whose choices setId can change without touching the original's.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import rs.evvinor.db.PzEntity;
import rs.evvinor.swing.PzChoice;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.fields.PzBooleanField;
import rs.evvinor.swing.fields.PzDateField;
import rs.evvinor.swing.fields.PzDoubleField;
import rs.evvinor.swing.fields.PzField;
import rs.evvinor.swing.fields.PzIntegerField;
import rs.evvinor.swing.fields.PzTextField;

public class Criteria
{
	private String fieldName;
	private String fieldText;
	private int type;
	private PzChoice[] choices;

	/**
	 * Set together with entityClass; getPzField turns the field into a lookup only when both are
	 * non-null.
	 */
	private Class<PzDialog> dialogClass;
	private Class<PzEntity> entityClass;

	public Criteria(String fieldName, String fieldText, int type)
	{
		this.fieldName = fieldName;
		this.fieldText = fieldText;
		this.type = type;
		this.dialogClass = null;
		this.entityClass = null;
	}

	public Criteria(String fieldName, String fieldText, int type, PzChoice[] choices)
	{
		this.fieldName = fieldName;
		this.fieldText = fieldText;
		this.type = type;
		this.choices = choices;
		this.dialogClass = null;
		this.entityClass = null;
	}

	public Criteria(String fieldName, String fieldText, int type, Class<PzEntity> entityClass,
			Class<PzDialog> dialogClass, PzChoice[] choices)
	{
		this.fieldName = fieldName;
		this.fieldText = fieldText;
		this.type = type;

		this.entityClass = entityClass;
		this.dialogClass = dialogClass;
		this.choices = choices;
	}

	/**
	 * Picks the widget class by type; a type outside Criteria.Type leaves res null.
	 */
	public PzField getPzField()
	{
		PzField res = null;

		switch (type)
		{
		case Type.DATE:
			res = new PzDateField();
			break;

		case Type.DOUBLE:
			res = new PzDoubleField();
			break;

		case Type.STRING:
			res = new PzTextField();
			break;

		case Type.INTEGER:
			res = new PzIntegerField();
			break;

		case Type.BOOLEAN:
			res = new PzBooleanField();
			break;
		}

		if (dialogClass != null && entityClass != null)
			res.setFKField(entityClass, dialogClass, true, null);

		return res;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	/**
	 * Choices passed to a constructor take precedence. Otherwise the type's defaults from
	 * CriteriaChoices are used, so INTEGER gets the numeric operators.
	 */
	public PzChoice[] getChoices()
	{
		return choices == null ? CriteriaChoices.getChoicesForType(type) : choices;
	}

	public void setFieldText(String fieldText)
	{
		this.fieldText = fieldText;
	}

	public String getFieldText()
	{
		return fieldText;
	}

	/**
	 * Type codes switched on by getPzField and CriteriaChoices.getChoicesForType.
	 */
	public static class Type
	{
		public static final int DOUBLE = 0;
		public static final int STRING = 1;
		public static final int DATE = 2;
		public static final int INTEGER = 3;
		public static final int BOOLEAN = 4;
	}

	/**
	 * The label is what shows when the criteria is displayed as text.
	 */
	public String toString()
	{
		return fieldText;
	}

	/**
	 * Rewrites the name and each choice value in place. The choice array is the one passed in, so
	 * call this on a clone when the original must keep its <id> placeholder.
	 */
	public void setId(String id)
	{
		this.fieldName = this.fieldName.replace("<id>", id);

		if (choices != null)
		{
			for (PzChoice choice : choices)
			{
				String val = choice.getValue().toString();
				val = val.replace("<id>", id);
				choice.setValue(val);
			}
		}
	}

	/**
	 * Copies each choice into a new PzChoice so that setId on the copy leaves the original choices
	 * untouched. Choice values must be strings or the cast fails. The entity and dialog classes
	 * are shared.
	 */
	@Override
	public Criteria clone()
	{
		PzChoice[] choicesClone = null;

		if (choices != null)
		{
			choicesClone = new PzChoice[choices.length];
			
			for (int i = 0; i < choices.length; i++)
				choicesClone[i] = new PzChoice(choices[i].getText(), (String) choices[i].getValue());
		}
		
		return new Criteria(getFieldName(), getFieldText(), type, entityClass, dialogClass, choicesClone);
	}
}
