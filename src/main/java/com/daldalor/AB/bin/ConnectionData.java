package com.daldalor.AB.bin;

import com.daldalor.AB.AbstractFactory;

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
import javax.swing.JTextField;

/**
 * Displays a dialog with the information about the connection with the
 * central server.
 *
 */
class ConnectionData extends JDialog implements ActionListener {
	
	AssetDataVector		asset_data_vector;
	JTextField			tf_server = new JTextField(15),
						tf_port = new JTextField(15);
	
	
	/**
	 * Creates the dialog.
	 * 
	 * @param asset_data_vector The variables that will receive the information
	 * 							about the connection.
	 * @param modal If true, the dialog is modal to the parent component
	 */
	ConnectionData(AssetDataVector asset_data_vector, boolean modal) {
		super(asset_data_vector.frame, modal);
		
		this.asset_data_vector = asset_data_vector;
		
		// Fields start with the values saved last time, which are empty strings on first use.
		tf_server.setText(asset_data_vector.server);
		tf_port.setText(asset_data_vector.port);
		
		JPanel 					panel = new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		// Panel secundario
		JPanel 					panaux = new JPanel();
		
		panaux.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black), 
				"Connection Data"));
		// A 2x2 grid places each label in the left column and its text field in the right.
		panaux.setLayout(new GridLayout(2, 2));
		panaux.add(new JLabel("Server Name"));
		panaux.add(tf_server);
		panaux.add(new JLabel("Port number"));
		panaux.add(tf_port);
		panel.add(panaux);
		
		// Código para el botón
		JButton boton = new JButton("Aceptar");
		boton.addActionListener(this);
		// Centres the button horizontally inside the vertical BoxLayout.
		boton.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(boton);
		
		// Añade el panel
		this.getContentPane().add(panel);
	}

	public void actionPerformed(ActionEvent e) {
		asset_data_vector.server = tf_server.getText();
		asset_data_vector.port = tf_port.getText();
		// The port is passed through a system property, since the factory call below takes only
		// the server name.
		System.setProperty("com.daldalor.AB.net.serverPort", tf_port.getText());
		
		// Creates the AssetFactory
		asset_data_vector.setAssetFactory(
				AbstractFactory.createAssetFactory(
						AbstractFactory.NET_TYPE, 
						tf_server.getText()));
		// Hides the dialog without disposing it, so it can be shown again with its fields as they
		// were.
		setVisible(false);
	}
}
