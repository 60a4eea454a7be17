package rs.evvinor.swing;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * List of check boxes. A mouse click or the space key toggles the item; the checked items are
 * read from the check boxes themselves.
 */
public class PzCheckBoxList extends JList<JCheckBox> {

	private static final long serialVersionUID = -3213462817232463218L;

	public PzCheckBoxList() {
		setCellRenderer(new ListCellRenderer<JCheckBox>() {

			public Component getListCellRendererComponent(JList<? extends JCheckBox> list, JCheckBox value, int index, boolean isSelected, boolean cellHasFocus) {
				value.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
				value.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
				value.setEnabled(list.isEnabled());
				value.setFont(list.getFont());
				return value;
			}
		});
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				int index = locationToIndex(e.getPoint());
				// A click below the last item gives the last index, so the cell bounds are checked.
				if (index != -1 && getCellBounds(index, index).contains(e.getPoint()))
					toggle(index);
			}
		});

		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE && getSelectedIndex() != -1)
					toggle(getSelectedIndex());
			}
		});
	}

	private void toggle(int index) {
		JCheckBox cb = getModel().getElementAt(index);
		cb.setSelected(!cb.isSelected());
		repaint(getCellBounds(index, index));
	}

	/**
	 * Cekira sve stavke.
	 */
	public void setSelectedAll() {
		setAllChecked(true);
	}

	/**
	 * Skida cek sa svih stavki.
	 */
	public void setDeselectAll() {
		setAllChecked(false);
	}

	private void setAllChecked(boolean checked) {
		for (int i = 0; i < getModel().getSize(); i++)
			getModel().getElementAt(i).setSelected(checked);
		repaint();
	}
}
