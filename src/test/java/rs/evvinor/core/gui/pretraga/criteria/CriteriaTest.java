/*
 * The tests check the search builder without a running program. They build a CriteriaContainer
 * holding one head CriteriaComponent, then fill rows by picking combo items (0 field, 1 operator,
 * 2 link) and typing into the row's PzField. Choosing a link makes the next row available, so rows
 * are reached by component index after the row before is filled. Each test checks a result: the
 * SQL text from getQuery, the Condition from getRootCondition evaluated on an Artikal, or that
 * same condition stored as JAXB XML in a KondGrupa and restored into a new container.
 */
package rs.evvinor.core.gui.pretraga.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBContext;

import org.junit.Test;

import rs.evvinor.db.entity.Artikal;
import rs.evvinor.db.entity.KondGrupa;
import rs.evvinor.swing.PzCheckbox;
import rs.evvinor.swing.fields.PzField;

/** The search builder as a screen of a caller holds it: rows in a CriteriaContainer inside a scroll pane. */
public class CriteriaTest {

	@Test
	public void rowsGiveTheWhereText() throws Exception {
		CriteriaContainer container = container(new Criteria("a.naziv", "Naziv", Criteria.Type.STRING),
				new Criteria("a.cena", "Cena", Criteria.Type.DOUBLE));
		// The apostrophe shows that quotes are doubled in the SQL.
		fill(row(container, 0), "Naziv", "sadrži", "mle'ko", "i");
		fill(row(container, 1), "Naziv", "je", "", "i");
		fill(row(container, 2), "Cena", ">", "100", "ili");
		connected(row(container, 2)).setSelected(true);
		fill(row(container, 3), "Cena", "<", "10", "");
		// an empty row is left out, a ticked row opens a bracket that the next row closes
		assertEquals("UPPER(a.naziv) LIKE '%MLE''KO%' AND ( a.cena > 100.0 OR a.cena < 10.0 )", query(container));

		// Clearing row 0's link hides the rows after it, and the query ends with row 0.
		choose(combo(row(container, 0), 2), "");
		assertFalse(row(container, 1).isVisible());
		assertEquals("UPPER(a.naziv) LIKE '%MLE''KO%'", query(container));
		choose(combo(row(container, 0), 2), "i");
		// Choosing the link again shows the same four rows instead of adding new ones.
		assertEquals(4, container.getComponentCount());
		assertEquals("UPPER(a.naziv) LIKE '%MLE''KO%' AND ( a.cena > 100.0 OR a.cena < 10.0 )", query(container));
		enabled(row(container, 3)).doClick();
		// With row 3 disabled, row 2 stands alone, so neither the bracket nor its OR is written.
		assertEquals("UPPER(a.naziv) LIKE '%MLE''KO%' AND a.cena > 100.0", query(container));
	}

	@Test
	public void conditionIsStoredCheckedAndRestored() throws Exception {
		// The JEVAL operator choices let the stored condition be evaluated with satisfies.
		Criteria[] criteria = { new Criteria("[x.naziv]", "Naziv", Criteria.Type.STRING, CriteriaChoices.CHOICES_STRING_JEVAL),
				new Criteria("[x.tezina]", "Težina", Criteria.Type.DOUBLE) };
		CriteriaContainer container = container(criteria);
		fill(row(container, 0), "Naziv", "sadrži", "jab", "i");
		fill(row(container, 1), "Težina", ">", "1", "");

		StringWriter xml = new StringWriter();
		// The root condition of the first row is marshalled to XML and stored in a KondGrupa, the
		// way a saved condition group is kept.
		JAXBContext.newInstance(Condition.class).createMarshaller().marshal(Condition.getRootCondition(row(container, 0)), xml);
		KondGrupa grupa = new KondGrupa();
		grupa.setUslov(xml.toString());
		Condition stored = Condition.getRootCondition(grupa);
		// "jab" matches "Jabuka" despite the case, and 2 > 1. The other two fail on weight and on
		// name.
		assertTrue(stored.satisfies(artikal("Jabuka", 2)));
		assertFalse(stored.satisfies(artikal("Jabuka", 0.5)));
		assertFalse(stored.satisfies(artikal("Hleb", 2)));

		// The restored container gets clones of the same criteria.
		CriteriaContainer restored = container(criteria[0].clone(), criteria[1].clone());
		// Restoring the head row rebuilds the second row as well, giving two components.
		row(restored, 0).restoreState(stored);
		assertEquals(2, restored.getComponentCount());
		assertEquals(stored.getExpression(Condition.EXPRESSION_JEVAL),
				Condition.getRootCondition(row(restored, 0)).getExpression(Condition.EXPRESSION_JEVAL));
	}

	/** A last row left without a value adds neither its link nor anything after it. */
	@Test
	public void anEmptyLastRowIsLeftOut() throws Exception {
		CriteriaContainer container = container(new Criteria("[x.naziv]", "Naziv", Criteria.Type.STRING, CriteriaChoices.CHOICES_STRING_JEVAL));
		fill(row(container, 0), "Naziv", "sadrži", "jab", "i");
		fill(row(container, 1), "Naziv", "sadrži", "", "");
		// Jabuka satisfies the condition, so the trailing "i" and the empty row add nothing.
		assertTrue(Condition.getRootCondition(row(container, 0)).satisfies(artikal("Jabuka", 2)));
	}

	private static CriteriaContainer container(Criteria... criteria) {
		CriteriaContainer container = new CriteriaContainer();
		// The container is given a scroll pane parent, as on a screen; the pane itself is not
		// kept.
		new JScrollPane(container);
		CriteriaComponent head = new CriteriaComponent();
		container.add(head);
		// The head row is added to the container before it gets its criteria.
		head.setCriterias(criteria);
		return container;
	}

	private static CriteriaComponent row(CriteriaContainer container, int i) {
		return (CriteriaComponent) container.getComponent(i);
	}

	/** Field, operator, value and link of a row, as a user picks and types them. */
	private static void fill(CriteriaComponent row, String field, String operator, String value, String link) {
		// The field is picked before the operator, the value and the link, as a user would.
		choose(combo(row, 0), field);
		choose(combo(row, 1), operator);
		// Every PzField in the row gets the value.
		for (Component c : row.getComponents())
			if (c instanceof PzField)
				((JTextComponent) c).setText(value);
		choose(combo(row, 2), link);
	}

	/**
	 * The i-th JComboBox in component order within the row.
	 */
	private static JComboBox<?> combo(CriteriaComponent row, int i) {
		List<JComboBox<?>> combos = new ArrayList<JComboBox<?>>();
		for (Component c : row.getComponents())
			if (c instanceof JComboBox)
				combos.add((JComboBox<?>) c);
		return combos.get(i);
	}

	/**
	 * Selects the item whose text equals text. With no match the selection is unchanged; with
	 * several matches the last one wins.
	 */
	private static void choose(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (text.equals(String.valueOf(combo.getItemAt(i))))
				combo.setSelectedIndex(i);
	}

	/**
	 * The last plain JCheckBox of the row that is not a PzCheckbox, or null.
	 */
	private static JCheckBox connected(CriteriaComponent row) {
		JCheckBox found = null;
		for (Component c : row.getComponents())
			if (c instanceof JCheckBox && !(c instanceof PzCheckbox))
				found = (JCheckBox) c;
		return found;
	}

	/**
	 * The first PzCheckbox of the row, or null.
	 */
	private static PzCheckbox enabled(CriteriaComponent row) {
		for (Component c : row.getComponents())
			if (c instanceof PzCheckbox)
				return (PzCheckbox) c;
		return null;
	}

	private static String query(CriteriaContainer container) {
		// Runs of whitespace become one space and the ends are trimmed, so the assertions do not
		// depend on getQuery's spacing.
		return container.getQuery().replaceAll("\\s+", " ").trim();
	}

	private static Artikal artikal(String naziv, double tezina) {
		Artikal a = new Artikal();
		a.setNaziv(naziv);
		a.setTezina(tezina);
		return a;
	}
}
