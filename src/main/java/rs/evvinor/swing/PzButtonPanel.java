package rs.evvinor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

import rs.evvinor.swing.event.PzButtonPanelSelectionListener;

/**
 * This is a panel, where all added components are meant to be buttons. It supports selection through keyboard.
 * <p>
 * Note: <code>PzButtonPanel</code> creates it's own <code>ButtonGroup</code>, and ensures functionality.<br>
 * If you want to have two or more <code>PzButtonPanel</code>s with common <code>ButtonGroup</code>, see <code>setButtonGroup</code>
 * 
 * @see PzPanel
 * @see ButtonGroup
 */
public class PzButtonPanel extends PzPanel {
	private static final long serialVersionUID = 1L;
	/** Is this panel cyclic, e.g. pressing arrow down on last child will select first. */
	private boolean isCyclic;
	/** Should the selection in the <code>ButtonGroup</code> follow the focus. */
	private boolean isGroupSelectionFollowFocus;
	/** Button group of this panel. It is used for radio behaviours. */
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Shared by every button added to this panel and created once, so all buttons carry the same
	 * listener instance.
	 */
	private FocusListener fListener; 
	private PzButtonPanelSelectionListener sListener;
	
	
	/**
	 * Constructor.
	 * 
	 * A default layout manager (the <code>FlowLayout</code> class) is used.
	 */
	public PzButtonPanel() {
		super();
		init();
	}

	/**
	 * Constructor.
	 * 
	 * @param layout  the selected layout manager for the panel
	 */
	public PzButtonPanel(LayoutManager layout) {
		super(layout);
		init();
	}

	/**
	 * Constructor.
	 * 
	 * @param isDoubleBuffered a boolean, true for double-buffering
	 */
	public PzButtonPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		init();
	}

	/**
	 * Constructor.
	 * 
	 * @param layout the selected layout manager for the panel
	 * @param isDoubleBuffered a boolean, true for double-buffering
	 */
	public PzButtonPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		init();
	}
	
	/**
	 * Pass the focus gained by this panel on to the selected button.
	 */
	private void addFocusListener() {
		// Fires when the panel itself gets focus, e.g. after Tab requests it; focus is handed on
		// to the selected button, and stays on the panel if none is selected.
		addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {}
			
			@Override
			public void focusGained(FocusEvent e) {
				AbstractButton selectedButton = getSelectedButton();
				if (selectedButton != null) {
					selectedButton.requestFocus();
				}
				
			}
		});
		
	}

	/**
	 * get <code>FocusListener</code> for children buttons.
	 * 
	 * @return
	 */
	private FocusListener getFocusListener() {
		if (fListener == null) {
			fListener = new FocusListener() {
				public void focusLost(FocusEvent e) {}
				// When isGroupSelectionFollowFocus is on, every child that gains focus becomes
				// selected and the selection listener is told; through the ButtonGroup this
				// deselects the previously selected button.
				public void focusGained(FocusEvent e) {
					if (!isGroupSelectionFollowFocus()) return;
					((AbstractButton)e.getSource()).setSelected(true);
					if (sListener != null) {
						sListener.buttonSelected((AbstractButton)e.getSource());
					}
				}
			};
		}
		
		return fListener;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#add(java.awt.Component)
	 */
	public Component add(Component comp) {
		// Whichever add overload is used, buttons join the panel's current ButtonGroup and get the
		// shared focus listener; other components are added unchanged.
		if (comp instanceof AbstractButton) {
			buttonGroup.add((AbstractButton) comp);
			comp.addFocusListener(getFocusListener());
		}
		
		return super.add(comp);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#add(java.awt.Component, java.lang.Object)
	 */
	public void add(Component comp, Object constraints) {
		// Same as add(Component), except the child is added to the container before it joins the
		// group.
		super.add(comp, constraints);
		if (comp instanceof AbstractButton) {
			buttonGroup.add((AbstractButton) comp);
			comp.addFocusListener(getFocusListener());
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Container#add(java.awt.Component, int)
	 */
	public Component add(Component comp, int index) {
		if (comp instanceof AbstractButton) {
			buttonGroup.add((AbstractButton) comp);
			comp.addFocusListener(getFocusListener());
		}
		return super.add(comp, index);
	}
	
	/**
	 * Initialize <code>PzButtonPanelFocusTraversalPolicy</code>, key listeners, etc...
	 */
	private void init() {
		/* Set up focus traversal policy. */
        setFocusTraversalPolicyProvider(true);
        // As a policy provider, not a focus cycle root, Tab can still leave the panel, while this
        // policy decides which child inside is reached.
        setFocusTraversalPolicy(new PzButtonPanelFocusTraversalPolicy());

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these keys fire while any child has focus.
        // Right and Down go forward, Left and Up go backward, Tab hands focus to the panel.
        ActionListener actionHandler = new ActionHandler();
        
        /* Add whatever keys we want to process ourselves. */
        registerKeyboardAction(actionHandler, ActionHandler.FORWARD, 
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(actionHandler, ActionHandler.FORWARD, 
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(actionHandler, ActionHandler.BACKWARD, 
                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        registerKeyboardAction(actionHandler, ActionHandler.BACKWARD, 
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
        registerKeyboardAction(actionHandler, ActionHandler.SKIP, 
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), 
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        
        setGroupSelectionFollowFocus(true);
        
       // Registered last, so that when the panel receives focus it passes it on to the selected
       // button.
       addFocusListener();

	}
	
	/**
	 * Is this panel cyclic.
	 * 
	 * @return
	 */
	public boolean isCyclic() {
		return isCyclic;
	}

	/**
	 * Set cyclic behaviour for this panel.
	 * 
	 * @param isCyclic
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}

	/**
	 * Get if the selection in the <code>ButtonGroup</code> should follow the focus.
	 * 
	 * @return <code>true</code> if the focused button gets selected.<br><code>false</false> otherwise
	 */
	public boolean isGroupSelectionFollowFocus() {
		return isGroupSelectionFollowFocus;
	}

	/**
	 * Set if the selection in the <code>ButtonGroup</code> should follow the focus.
	 * 
	 * @param groupSelectionFollowFocus
	 */
	public void setGroupSelectionFollowFocus(boolean groupSelectionFollowFocus) {
		this.isGroupSelectionFollowFocus = groupSelectionFollowFocus;
	}
	
	/*
	 * return the <code>ButtonGroup</code> that the button belongs to.
	 * 
	 * @param button  a button
	 * @return the <code>ButtonGroup</code> that the button belongs to
	 */
	private static ButtonGroup getButtonGroup(AbstractButton button) {
        // The group can only be read through DefaultButtonModel; buttons with any other model
        // count as ungrouped (null).
        ButtonModel model = button.getModel();
        if (model instanceof DefaultButtonModel) {
            return  ((DefaultButtonModel) model).getGroup();
        }
        else return null;
    }

	/**
	 * Set <code>ButtonGroup</code> for this <code>PzButtonPanel</code>.<br>
	 * Useful for cyclic behaviour  of two or more <code>PzButtonPanel</code>s.
	 * 
	 * @param buttonGroup
	 */
	public void setButtonGroup(ButtonGroup buttonGroup) {
		// Only buttons added after this call join the new group; buttons already added stay in the
		// previous group.
		this.buttonGroup = buttonGroup;
	}
	
	/**
	 * Get <code>ButtonGroup</code> for this <code>PzButtonPanel</code>.
	 * 
	 * @return
	 */
	public ButtonGroup getButtonGroup() {
		return buttonGroup;
	}
	
	/**
	 * Set <code>PzButtonPanelSelectionListener</code> for this panel.
	 * @param sListener
	 */
	public void setSelectionListener(PzButtonPanelSelectionListener sListener) {
		this.sListener = sListener;
	}
	
	/**
	 * Get <code>PzButtonPanelSelectionListener</code> for this panel.
	 * 
	 * @return
	 */
	public PzButtonPanelSelectionListener getSelectionListener() {
		return sListener;
	}
	
	
	/**
	 * NOTE Convention:
	 * 
	 * Constants ending with "Forward" will traverse the focus forward.
	 * Constants ending with "Backward" will traverse the focus backward.
	 */
    private class ActionHandler implements ActionListener {
    	private static final String FORWARD = "moveSelectionForward";
    	private static final String BACKWARD = "moveSelectionBackward";
    	private static final String SKIP = "moveSelectionSkip";

        public void actionPerformed(ActionEvent ae) {
            FocusTraversalPolicy ftPolicy = PzButtonPanel.this.getFocusTraversalPolicy();
            
            
            // If the traversal policy has been replaced by another one, the keys do nothing.
            if (ftPolicy instanceof PzButtonPanelFocusTraversalPolicy) {
            	PzButtonPanelFocusTraversalPolicy boxFTP = 
            		    ((PzButtonPanelFocusTraversalPolicy)ftPolicy);           
                
                String actionCommand = ae.getActionCommand();
                Component focusedComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

                /* We are entering the 'alternative focus mode' of this FTP. In this mode,
                 * the panel will permit us to move the focus forwards/backwards with
                 * wraparound. */
                boxFTP.setAlternativeFocusMode(true);
                
                /* Now traverse the focus in the requested direction by looking
                 * for the Component that appears directly after or before the
                 * currently focused component. */
                Component toFocus = null;
                
                // The component before or after is cast to AbstractButton, so every focusable
                // child must be a button.
                if (FORWARD.equals(actionCommand)) {
                	toFocus = boxFTP.getComponentAfter(PzButtonPanel.this, focusedComp);
                	// press it
                	((AbstractButton)toFocus).getModel().setPressed(true);
                } else if (BACKWARD.equals(actionCommand)) {
                	toFocus = boxFTP.getComponentBefore(PzButtonPanel.this, focusedComp);
                	// press it
                	((AbstractButton)toFocus).getModel().setPressed(true);
                } else if (SKIP.equals(actionCommand)) {
                    /* If we detect that the tab key has been pressed, then just 
                     * give the focus to this panel. */
                    PzButtonPanel.this.requestFocus(false);
                } else {
                    throw new AssertionError(
                    			"Unexpected action command: " + actionCommand);
                }
                
                /* Turn off alternative focus mode. */
                boxFTP.setAlternativeFocusMode(false);
                
                /* Release the pressed state of the previously focused button. */
                if (focusedComp instanceof AbstractButton) {
                	// Removes the pressed look from the old button. With a single button toFocus
                	// is that same button, so it ends up unpressed.
                	AbstractButton focusedButton = ((AbstractButton)focusedComp);
                    focusedButton.getModel().setPressed(false);
                }
               
                /* If the newly focused component is a selectable button, select it now. */
                if ((toFocus != null) && (focusedComp instanceof AbstractButton) && (toFocus instanceof AbstractButton)) {
                	// Selection and focus move only between buttons of the same group; two
                	// ungrouped buttons count as the same group, since both are null.
                	ButtonGroup focusedButtonGroup = getButtonGroup((AbstractButton)focusedComp);
                	AbstractButton toFocusButton = (AbstractButton)toFocus;
                	ButtonGroup toFocusButtonGroup = getButtonGroup(toFocusButton);
                	
                	// stop if the buttons belong to different groups
                	if (focusedButtonGroup != toFocusButtonGroup) {
                		toFocusButton.getModel().setPressed(false);
                		return;
                	}
                	
                	// select new button if selection follows focus and the group has a selection
                	if ((isGroupSelectionFollowFocus() == true) && (focusedButtonGroup != null) && (focusedButtonGroup.getSelection() != null)) {
                		// An explicit selection needs follow-focus on and a group that already has
                		// a selection. The focus request below still selects the button through
                		// the child focus listener.
                		if (toFocusButton.isSelected() != true) {
                			toFocusButton.setSelected(true);
                		}
                	}
                    
                    toFocus.requestFocusInWindow();
                }
            }
        }
    }
    
    /**
     * Focus traversal policy that lets the focus enter a button group only at its selected button,
     * and wraps around at the ends while in alternative focus mode.
     */
    private class PzButtonPanelFocusTraversalPolicy extends LayoutFocusTraversalPolicy {
		private static final long serialVersionUID = 1L;
		
		/**
		 * True only for the duration of one key action in ActionHandler; at all other times Tab
		 * enters a group only at its selected button.
		 */
		private boolean isAlternativeFocusMode;

		/**
    	 * Is alternative focus mode on.
    	 */
        public boolean isAlternativeFocusMode() {
			return isAlternativeFocusMode;
		}

        /**
         * Set alternative focus mode.
         * 
         * @param isAlternativeFocusMode
         */
		public void setAlternativeFocusMode(boolean isAlternativeFocusMode) {
			this.isAlternativeFocusMode = isAlternativeFocusMode;
		}

		/* (non-Javadoc)
		 * @see javax.swing.LayoutFocusTraversalPolicy#accept(java.awt.Component)
		 */
		protected boolean accept(Component c) {
        	// Outside alternative mode, an unselected button in a group that has a selection is
        	// refused, so Tab lands on the selected one. A group with nothing selected lets every
        	// button in.
        	if (!isAlternativeFocusMode()) {
        		// in a group with a selection, only the selected button accepts focus
        		if (c instanceof AbstractButton) {
        			final AbstractButton radioButton = (AbstractButton)c;
        			ButtonGroup bg = getButtonGroup(radioButton);
        			if ((bg != null) && (bg.getSelection() != null) 
        					&& (radioButton.isSelected() != true)) {
        				return false;
        			}
        		}
            }

            return super.accept(c);
        }
        
        /**
    	 * Return the Component logically after the specified Component.
    	 */
    	public Component getComponentAfter(Container aContainer,
                						Component aComponent) {
    		// if we are not in alt focus mode, nothing special needed.
    		Component toFocus = super.getComponentAfter(aContainer, aComponent);
    		if (!isAlternativeFocusMode()) {
    			return toFocus;
    		}
    	
    		// A null result, meaning there is no component after this one, is replaced by the
    		// first component; this gives the arrow keys their wraparound.
    		return (toFocus == null) ? getFirstComponent(aContainer) : toFocus;
    	}

    	public Component getComponentBefore(Container aContainer, 
                						Component aComponent) {
    		// if we are not in alt focus mode, nothing special needed.
    		Component toFocus = super.getComponentBefore(aContainer, aComponent);
    		if (!isAlternativeFocusMode()) {
    			return toFocus;
    		}

    		// Mirror of getComponentAfter: a null result becomes the last component.
    		return (toFocus == null) ? getLastComponent(aContainer) : toFocus;
    	}

    }
    
    /**
     * Get currently selected button.
     * 
     * @return <code>AbstractButton</code> reference if there is currently selected button in this panel, <code>null</code> otherwise
     */
    public AbstractButton getSelectedButton() {
    		// If several children are selected, e.g. buttons outside the group, the last one in
    		// component order is returned; null if none is selected.
    		Component[] buttons = getComponents();
            AbstractButton result = null;
            
            for (int i = 0; i < buttons.length; i++) {
				if ((buttons[i] instanceof AbstractButton) && 
					((AbstractButton)buttons[i]).isSelected() == true) {
					result = (AbstractButton)buttons[i];
                }
			}

            return result;
    }
    
    /**
     * Get action command of currently selected button in this panel.
     * 
     * @return reference to <code>String</code> if there is currently selected button in this panel, <code>null</code> otherwise
     */
    public String getSelectedButtonActionCommand() {
        // Same search as getSelectedButton, so the last selected child in component order wins.
        Component[] buttons = getComponents();
        String result = null;
        
        for (int i = 0; i < buttons.length; i++) {
        	
			if ((buttons[i] instanceof AbstractButton) && 
				((AbstractButton)buttons[i]).isSelected() == true) {
				result = ((AbstractButton)buttons[i]).getActionCommand();
				
            }
			
		}

        return result;
    }
  
}
