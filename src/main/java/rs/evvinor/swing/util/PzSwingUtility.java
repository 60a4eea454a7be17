/*
 * Static Swing helpers for dialogs. They format values for display, read and set radio-button and
 * combo-box selections, show message and yes/no prompts, build and show PzDialog subclasses
 * through reflection, and move data between PzEntity objects and forms. Form binding matches the
 * entity's declared field names against the names of PzFieldImpl components found by walking
 * nested JPanels. createEntity reads the form into a new entity through its setters, while
 * fillForm writes the entity's field values straight into the form.
 */
package rs.evvinor.swing.util;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;

import rs.evvinor.db.PzEntity;
import rs.evvinor.swing.PzBusyPainterUI;
import rs.evvinor.swing.PzChoice;
import rs.evvinor.swing.PzDialog;
import rs.evvinor.swing.fields.PzFieldImpl;

public class PzSwingUtility {

	/**
	 * Null gives "". A java.sql.Date's yyyy-mm-dd text is reordered to dd.mm.yyyy. A Double gets
	 * grouping and two fixed decimals, with separators from the default locale: 1234.5 gives
	 * "1,234.50", and 0.5 gives ".50" because the pattern has no required integer digit. Anything
	 * else uses toString.
	 */
	public static String format(Object obj) {

		String result = (obj != null ? obj.toString() : "");
		if (obj instanceof Date) {
			String seq[] = obj.toString().split("-");
			result = seq[2] + "." + seq[1] + "." + seq[0];
		} else if (obj instanceof Double) {
			DecimalFormat numFormat = new DecimalFormat("###,###.00");
			result = numFormat.format((Double) obj);
		}

		return result;
	}

	/**
	 * Returns the action command of the first selected button, or "" when no button is selected.
	 */
	public static String getSelectedValue(ButtonGroup group) {
		AbstractButton button;
		String result = "";
		Enumeration<AbstractButton> buttons;
		buttons = group.getElements();
		while (buttons.hasMoreElements()) {
			button = buttons.nextElement();
			if (button.isSelected()) {
				result = button.getActionCommand();
				break;
			}
		}
		return result;
	}

	/**
	 * Selects every button whose action command equals value. A ButtonGroup keeps at most one
	 * selection, so the last match stays selected; with no match nothing changes.
	 */
	public static void setSelectedValue(String value, ButtonGroup group) {
		AbstractButton button;
		Enumeration<AbstractButton> buttons = group.getElements();
		while (buttons.hasMoreElements()) {
			button = buttons.nextElement();
			if (button.getActionCommand().equals(value)) {
				button.setSelected(true);
			}
		}
	}
        
        /**
         * Compares only PzChoice items, through getValue(). The first match is selected; with no
         * match the current selection stays.
         */
        public static void setSelectedValue(Object value, JComboBox cb){
            for(int i=0; i<cb.getItemCount(); i++){
                if(cb.getItemAt(i) instanceof PzChoice){
                    if(((PzChoice) cb.getItemAt(i)).getValue().equals(value)){
                        cb.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }

	public static void showErrorMessage(Component component, String message) {
		JOptionPane.showMessageDialog(SwingUtilities.getRoot(component),
				message, "Gre\u0161ka", JOptionPane.ERROR_MESSAGE);
	}

	public static void showInformationMessage(Component component,
			String message) {
		JOptionPane.showMessageDialog(SwingUtilities.getRoot(component),
				message, "Informacija", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows the dialog only when the parent's root component is a PzDialog, which then displays
	 * it. Otherwise the dialog is created but this helper does not show it.
	 */
	private static void showDialog(PzDialog dialog, Component parent) {
		if (SwingUtilities.getRoot(parent) instanceof PzDialog) {
			((PzDialog) SwingUtilities.getRoot(parent)).showDialog(dialog);
		}
	}

	public static PzDialog showDialog(Class dialogClass, Component parent)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		// dialogClass needs a public constructor taking one PzDialog. The parent is passed to it
		// as is, so it must be a PzDialog or null for newInstance to succeed.
		Constructor c = dialogClass.getConstructor(PzDialog.class);
		PzDialog dialog = (PzDialog) c.newInstance(parent);
		showDialog(dialog, parent);
		return dialog;
	}

	public static PzDialog showDialog(Class dialogClass, Component parent, boolean closeOnEnter)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		Constructor c = dialogClass.getConstructor(PzDialog.class);
		PzDialog dialog = (PzDialog) c.newInstance(parent);
		dialog.setCloseOnEnter(closeOnEnter);
		showDialog(dialog, parent);
		return dialog;
	}

	public static PzDialog showDialog(Class dialogClass, JFrame parent)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		// Java picks this overload over the Component one when the argument's static type is
		// JFrame; it needs a public constructor taking a JFrame.
		Constructor c = dialogClass.getConstructor(JFrame.class);
		PzDialog dialog = (PzDialog) c.newInstance(parent);
		showDialog(dialog, parent);
		return dialog;
	}

	public static PzDialog showDialog(PzDialog parent, Class dialogClass,
			boolean arg, Object data1, Object data2) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException {
		// Needs a public constructor of exactly (PzDialog, boolean, Object, Object). The boolean
		// is autoboxed for newInstance, and close-on-enter is always turned on.
		Constructor c = dialogClass.getConstructor(PzDialog.class,
				boolean.class, Object.class, Object.class);
		PzDialog dialog = (PzDialog) c.newInstance(parent, arg, data1, data2);
		dialog.setCloseOnEnter(true);
		showDialog(dialog, parent);
		return dialog;
	}

	/**
	 * mora imati default konstruktor
	 */
	public static PzEntity createEntity(Class entityClass, JPanel panel) {
		// For each declared field, looks up a form value by name and calls the setter formed by
		// capitalising the first letter; field "amount" gives "setAmount". A null form value
		// leaves the field at its constructor default. Any exception, such as a missing setter, is
		// printed and makes the whole result null.
		PzEntity entity = null;
		try {
			entity = (PzEntity) entityClass.newInstance();
			Field fields[] = entityClass.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Object value = getValueByFieldName(fields[i].getName(), panel);
				if (value != null) {
					String firstLetter = fields[i].getName()
							.substring(0, 1);
					String methodName = "set" + firstLetter.toUpperCase()
							+ fields[i].getName().substring(1);

					// Double and Integer values need setters with primitive double and int
					// parameters. Other values need a parameter of exactly the value's runtime
					// class, because getMethod does not fall back to supertypes.
					if (value instanceof Double) {
						Method method = entityClass.getMethod(methodName,
								new Class[] { Double.TYPE });
						method.invoke(entity, new Object[] { ((Double) value)
								.doubleValue() });

					} else if (value instanceof Integer) {
						Method method = entityClass.getMethod(methodName,
								new Class[] { Integer.TYPE });
						method.invoke(entity, new Object[] { ((Integer) value)
								.intValue() });

					} else {
						Method method = entityClass.getMethod(methodName, value
								.getClass());
						method.invoke(entity, new Object[] { value });
					}
				}
			}
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}

	/**
	 * Names match ignoring case, and the first match in depth-first order wins; unnamed components
	 * are skipped. Each call rebuilds the whole field list.
	 */
	private static Object getValueByFieldName(String fieldName,
			JPanel panel) {

		Object result = null;
		Vector<Component> pzFields = getAllFields(panel);

		for (Component pzField : pzFields) {
			String name = pzField.getName();
			if (name != null) {
				if (pzField.getName().equalsIgnoreCase(fieldName)) {
					result = ((PzFieldImpl) pzField).getVal();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Recurses only into JPanel children, so fields inside other container types are not
	 * collected, and a JPanel is never collected itself. The result follows depth-first component
	 * order.
	 */
	public static Vector<Component> getAllFields(JPanel panel) {
		Vector<Component> v = new Vector<Component>();
		Component[] components = panel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JPanel) {
				v.addAll(getAllFields((JPanel) components[i]));
			} else if (components[i] instanceof PzFieldImpl) {
				v.addElement(components[i]);
			}
		}
		return v;
	}

	public static void fillForm(JPanel panel, PzEntity entity) {
		try {
			// Reads fields directly, private ones included, by switching accessibility on around
			// each read. Fields with no matching component are skipped. An exception is printed
			// and stops the loop, leaving the earlier fields filled.
			Field[] fields = entity.getClass().getDeclaredFields();
			PzFieldImpl field;
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				field = getFieldByName(fieldName, panel);
				if (field != null) {
					fields[i].setAccessible(true);
					field.setVal(fields[i].get(entity));
					fields[i].setAccessible(false);
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the lookup used by createEntity, the name must match exactly, including case. The
	 * loop never stops early, so when several fields share a name the last one in depth-first
	 * order is returned.
	 */
	public static PzFieldImpl getFieldByName(String name, JPanel panel) {
		PzFieldImpl result = null;
		Component[] components = panel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JPanel) {
				PzFieldImpl found = getFieldByName(name, (JPanel) components[i]);
				if (found != null) {
					result = found;
				}
			} else if (components[i] instanceof PzFieldImpl) {
				if (components[i].getName() != null) {
					if (components[i].getName().equals(name)) {
						result = (PzFieldImpl) components[i];
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns 0 for "Da", 1 for "Ne", or JOptionPane.CLOSED_OPTION when the dialog is closed.
	 * defaultNe makes "Ne" the initially selected option.
	 */
	public static int daNeDijalog(Component c, Object msg, String naslov,
			Icon ikonca, boolean defaultNe) {
		Object[] options = { "Da", "Ne" };
		int rez = JOptionPane.showOptionDialog(c, msg, naslov,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				ikonca, options, defaultNe == true ? options[1] : options[0]);
		return rez;
	}
	
	public static PzDialog getActiveDialog(){
		// Returns null when no window of this application is active, or when the active window is
		// not a PzDialog.
		Window w = FocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if(w instanceof PzDialog){
			return (PzDialog)w;
		}
		return null;
	}
	
	/**
	 * The returned layer wraps the component, so callers add the layer to their container in the
	 * component's place.
	 */
	public static JXLayer<JComponent> createLayer(JComponent component){
		PzBusyPainterUI layerUI = new PzBusyPainterUI();
		return new JXLayer<JComponent>(component, layerUI);
	}
}
