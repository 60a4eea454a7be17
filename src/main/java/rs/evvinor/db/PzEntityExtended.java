package rs.evvinor.db;

/**
 * Entitet koji se moze oznaciti u tabeli sa check box-om (PzTableCB). Klasa nije mapirana,
 * pa se oznaka selected ne cuva u bazi.
 */
public abstract class PzEntityExtended implements PzEntity {

	private transient boolean selected;

	public PzEntityExtended() {
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
