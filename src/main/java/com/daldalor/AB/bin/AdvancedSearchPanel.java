package com.daldalor.AB.bin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * This panel allows the user to define advanced options to the search.
 * All the text boxes are available to the user, plus more controls that 
 * define the rules to use in the search: exact match, starts with, ends
 * with, partial match...
 *
 */
class AdvancedSearchPanel extends JPanel {
	
	/**
	 * Creates the panel.
	 * 
	 * @param search_data contains the GUI elements that don't usually
	 *                    appear in the simple search panel
	 */
	AdvancedSearchPanel(SearchData search_data) {
		GridBagLayout		gridbag;
	    GridBagConstraints	cons_el;
		GridBagConstraints	cons_finel;
	    
	    gridbag = new GridBagLayout(); 
	    this.setLayout(gridbag);

	    cons_el = new GridBagConstraints(); 		// For ordinary elements
	    cons_finel = new GridBagConstraints();		// For the last element
	    
	    // Border
	    this.setBorder(BorderFactory.createTitledBorder(
	    		BorderFactory.createLineBorder(Color.black), 
	    		"Búsqueda avanzada"));

	    // The GridBagConstraints for "normal" elements
	    cons_el.anchor = GridBagConstraints.WEST;
	    
	    // The GridBagConstraints for the last "normal" element
	    cons_finel.fill = GridBagConstraints.HORIZONTAL;	/* Extend on
	    													 horizontally */
	    cons_finel.anchor = GridBagConstraints.WEST;		// In and out
	    // REMAINDER ends the grid row after this element, so each loop pass (label, value control,
	    // rule combo) fills exactly one row.
	    cons_finel.gridwidth = GridBagConstraints.REMAINDER;
	    
	    // Add the elements
	    for(int icont = 3; icont < search_data.labels.length; icont++) {
			gridbag.setConstraints(search_data.labels[icont], cons_el);
			this.add(search_data.labels[icont]);
			// Each row shows either a free text field or a list of fixed values; when both slots
			// are null only a message is printed and the row gets just its label and rule combo.
			if (search_data.text_fields[icont] != null) {
				gridbag.setConstraints(search_data.text_fields[icont], cons_el);
				this.add(search_data.text_fields[icont]);
			}
			else if (search_data.combo_values[icont] != null) {
				gridbag.setConstraints(search_data.combo_values[icont], cons_el);
				this.add(search_data.combo_values[icont]);
			}
			else 
				System.err.println("Error fatal en las listas de posibles valores");
			// The rule combo is added last so that it takes the row-ending constraints and
			// stretches to the right edge.
			gridbag.setConstraints(search_data.combo_boxes[icont], cons_finel);
			this.add(search_data.combo_boxes[icont]);
	    }
	}
}
