package com.daldalor.AB.bin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Quick search form built with GridBagLayout from SearchData's shared components. It has one
 * free-text row and three field rows.
 */
class QuickSearchPanel extends JPanel // {{{ 
{
  QuickSearchPanel (SearchData search_data)
  {
    GridBagLayout gridbag = new GridBagLayout();

    // Voy a utilizar un gridbag layout
    setLayout(gridbag);
    GridBagConstraints cons_el = new GridBagConstraints();
    GridBagConstraints cons_finel = new GridBagConstraints();

    // {{{ CONSTRAINTS
    // ANCHOR
    cons_el.anchor = GridBagConstraints.WEST;

    // FILL
    cons_finel.fill = GridBagConstraints.HORIZONTAL;
    cons_finel.anchor = GridBagConstraints.WEST;
    // Último elemento de cada fila
    cons_finel.gridwidth = GridBagConstraints.REMAINDER;
    // }}}
    
    // Panel que contendrá el cuadro de búsqueda sencilla
    setBorder(BorderFactory.createTitledBorder(
          BorderFactory.createLineBorder(Color.black),"Búsqueda sencilla"));
    
    // Añadimos al panel principal los componentes
    gridbag.setConstraints(search_data.lbl_busca,cons_el);
    this.add(search_data.lbl_busca);
    // cons_finel uses REMAINDER, so the component it is set on ends its row. Here the text field
    // closes the first row.
    gridbag.setConstraints(search_data.text_busca,cons_finel);

    this.add(search_data.text_busca);

    // Fixed at three rows. The arrays in SearchData must have at least three entries.
    for (int icont=0; icont < 3; icont++)
    {
      // Añadimos el label del campo
      gridbag.setConstraints(search_data.labels[icont],cons_el);
      this.add(search_data.labels[icont]);

      // Según el tipo de búsqueda será introducido por textfield o por combo box.
      if (search_data.text_fields[icont] != null)
      {
        gridbag.setConstraints(search_data.text_fields[icont],cons_el);
        this.add(search_data.text_fields[icont]);
      }
      else if (search_data.combo_values[icont] != null)
      {
        gridbag.setConstraints(search_data.combo_values[icont],cons_el);
        this.add(search_data.combo_values[icont]);
      }
      else {
        System.err.println("Error fatal en las listas de posibles valores");
      }

      // Combo con la condición de búsqueda del campo, al final de la fila
      gridbag.setConstraints(search_data.combo_boxes[icont],cons_finel);
      this.add(search_data.combo_boxes[icont]);
    }
  }
  // }}}
}
// }}}
