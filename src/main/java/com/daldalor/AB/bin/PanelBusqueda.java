/*
 * Builds the search panel. Two check boxes choose which search panels are shown, and a button runs
 * the search through SearchData. The check boxes are not grouped, so the quick and advanced panels
 * are shown or hidden independently, and both or neither can be visible. tipoBusqueda applies the
 * check box state to the panels. It runs once when the panel is built and again on every toggle.
 */
package com.daldalor.AB.bin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

class PanelBusqueda extends JPanel implements ActionListener // {{{
{

  QuickSearchPanel quick_search_panel;
  AdvancedSearchPanel advanced_search_panel;
  SearchData search_data;
  JCheckBox quick, advanced;
  JPanel panel_contenido_busqueda;


  // {{{ PanelBusqueda
  PanelBusqueda (SearchData search_data)
  {
    this.search_data = search_data;
    // Both search panels get the same SearchData, so their input components and the search they
    // feed share one state.
    quick_search_panel = new QuickSearchPanel(search_data);
    advanced_search_panel = new AdvancedSearchPanel(search_data);
    

    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

    JPanel panel_informacion_busqueda = new JPanel();
    panel_informacion_busqueda.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel_informacion_busqueda.setLayout(new BoxLayout(panel_informacion_busqueda, BoxLayout.X_AXIS));

    JPanel panel_seleccion_modo = new JPanel();
    panel_seleccion_modo.setLayout(new BoxLayout(panel_seleccion_modo, BoxLayout.Y_AXIS));
    quick = new JCheckBox("Búsqueda sencilla");
    quick.setSelected(true);
    // Every state change, whether checked or unchecked, sends the check box through tipoBusqueda,
    // which rereads both boxes.
    quick.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        tipoBusqueda();
      }
    });
    panel_seleccion_modo.add(quick);

    advanced = new JCheckBox("Búsqueda Avanzada");
    advanced.setSelected(false);
    advanced.addItemListener(new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        tipoBusqueda();
      }
    });
    panel_seleccion_modo.add(advanced);

    ClassLoader cl = this.getClass().getClassLoader();
    ImageIcon search_icon = new ImageIcon(cl.getResource("images/main_find.png"));
    JButton boton_search = new JButton("Comenzar Búsqueda", search_icon);
    // Makes Enter in the owning frame press this button. search_data.frame must already be set
    // when this panel is built.
    search_data.frame.getRootPane().setDefaultButton(boton_search);
    boton_search.addActionListener(this);
    panel_seleccion_modo.add(Box.createRigidArea(new Dimension(0,10)));
    panel_seleccion_modo.add(boton_search);
    panel_seleccion_modo.add(Box.createVerticalGlue());
    panel_informacion_busqueda.add(panel_seleccion_modo);
    panel_informacion_busqueda.add(Box.createRigidArea(new Dimension(5,5)));

    // Como un objeto más para centrarlo en el panel
    panel_contenido_busqueda = new JPanel();
    panel_contenido_busqueda.setLayout(new BoxLayout(panel_contenido_busqueda, BoxLayout.Y_AXIS));
    panel_contenido_busqueda.add(quick_search_panel);
    panel_contenido_busqueda.add(advanced_search_panel);
    panel_contenido_busqueda.add(Box.createRigidArea(new Dimension(20,20)));
    panel_contenido_busqueda.add(Box.createVerticalGlue());
    // Runs only after both panels are added, so the starting state is the quick panel shown and
    // the advanced panel hidden.
    tipoBusqueda();
    panel_informacion_busqueda.add(panel_contenido_busqueda);
    panel_informacion_busqueda.add(Box.createHorizontalGlue());

    add(panel_informacion_busqueda);
  }
  // }}}

  
  public void actionPerformed (ActionEvent e) // {{{
  {
    // The only listener added here is the search button, so any action event runs the search.
    search_data.executeSearch();
  }
  // }}}


  void tipoBusqueda () // {{{
  {
    // Tipo de búsqueda Sencilla
    if (quick.isSelected()) {
      // Each panel follows only its own check box, so checking both shows both panels and
      // unchecking both leaves only the button and the spacers.
      quick_search_panel.setVisible(true);
    }
    else {
      quick_search_panel.setVisible(false);
    }

    // Tipo de búsqueda Avanzada
    if (advanced.isSelected()) {
      advanced_search_panel.setVisible(true);
    }
    else {
      advanced_search_panel.setVisible(false);
    }
  }
  // }}}


}
// }}}
