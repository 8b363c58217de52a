/*
 * Menu bar with one Opciones > Gestor de conexiones item for editing the server host and port
 * stored in SearchData. Once the connection dialog's setVisible returns, the field values are
 * copied into SearchData and the serverPort system property, and the asset factory and searcher
 * are rebuilt for the host.
 */
package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

class MenuInterfaz extends JMenuBar implements ActionListener{
  SearchData search_data;
  JFrame frame;
  MenuInterfaz(SearchData search_data,JFrame frame){
    this.search_data=search_data;
    this.frame=frame;
    JMenu menu=new JMenu("Opciones");
    this.add(menu);
    JMenuItem connection_item=new JMenuItem("Gestor de conexiones");
    connection_item.addActionListener(this);
    menu.add(connection_item);
  }
  public void actionPerformed(ActionEvent e){
    DatosConexion datos_conexion=new DatosConexion(frame,true);
    // The dialog starts with the current values, so leaving them untouched keeps the same server.
    datos_conexion.tf_server.setText(search_data.server);
    datos_conexion.tf_port.setText(search_data.port);
    datos_conexion.pack();
    datos_conexion.setVisible(true);
    // The fields are read after setVisible returns, and the values are applied whether or not they
    // changed.
    search_data.server=datos_conexion.tf_server.getText();
    search_data.port=datos_conexion.tf_port.getText();
    System.setProperty("com.daldalor.AB.net.serverPort", datos_conexion.tf_port.getText());
    // The factory gets only the host; the port reaches it through the system property set just
    // before.
    search_data.asset_factory=AbstractFactory.createAssetFactory(AbstractFactory.NET_TYPE,datos_conexion.tf_server.getText());
    search_data.searcher=AbstractFactory.createSearcher(AbstractFactory.NET_TYPE,datos_conexion.tf_server.getText());
  }
}
