/*
 * Modal or modeless dialog for editing the user name and password kept in the shared
 * AssetDataVector. The fields start with the stored values, and the Aceptar button copies both
 * back and hides the dialog. Closing the dialog through the window control copies nothing back.
 */
package com.daldalor.AB.bin;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class UserInfo extends JDialog implements ActionListener
{
	JTextField name=new JTextField(10);
	JPasswordField password=new JPasswordField(10);
	AssetDataVector asset_data_vector;

	public UserInfo(AssetDataVector asset_data_vector,boolean modal)
	{
		// Owned by the shared vector's frame; when modal is true, showing the dialog blocks the
		// caller until it is hidden.
		super(asset_data_vector.frame,modal);
		this.asset_data_vector=asset_data_vector;
		name.setText(asset_data_vector.name);
		password.setText(asset_data_vector.password);
		JPanel panel_datos=new JPanel();
		panel_datos.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),"Connection Data"));
		panel_datos.setLayout(new GridLayout(2,2));
		panel_datos.add(new JLabel("<html>Nombre de usuario</html>"));
		panel_datos.add(name);
		panel_datos.add(new JLabel("<html>Password</html>"));
		panel_datos.add(password);
		JPanel panel_boton=new JPanel();
		JButton boton=new JButton("Aceptar");
		boton.addActionListener(this);
		boton.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel_boton.add(boton);
		JPanel panel_principal=new JPanel();
		panel_principal.setLayout(new BoxLayout(panel_principal,BoxLayout.Y_AXIS));
		panel_principal.add(panel_datos);
		panel_principal.add(panel_boton);
		getContentPane().add(panel_principal);
	}
	public void actionPerformed(ActionEvent ae)
	{
		asset_data_vector.name=name.getText();
		// getPassword returns a char array, which is turned into a String for storage.
		asset_data_vector.password=new String(password.getPassword());
		// The dialog is hidden, not disposed, so the same instance can be shown again.
		setVisible(false);
	}
}
