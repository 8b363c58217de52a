/*
 * Dialog with server-name and port fields above an accept button, modal to the given frame when
 * asked. Pressing the button only hides the dialog. Nothing in this class copies tf_server or
 * tf_port elsewhere, so a caller must read the fields itself.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DatosConexion extends JDialog implements ActionListener {
	
	//Datos Pruebas
	JTextField tf_server = new JTextField(10);
	JTextField tf_port = new JTextField(10);
	
	/**
	 * The constructor neither sizes nor shows the dialog; that is left to the caller.
	 */
	DatosConexion(JFrame frame, boolean modal) {
		super(frame, modal);
		
		JPanel 				panel = new JPanel();
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		// Panel secundario
		JPanel 				panaux = new JPanel();
		
		panaux.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black), 
				"Connection Data"));
		// GridLayout fills row by row, so each label lands to the left of its own field.
		panaux.setLayout(new GridLayout(2, 2));
		
		panaux.add(new JLabel("Nombre Servidor"));
		panaux.add(tf_server);
		
		panaux.add(new JLabel("Número de puerto"));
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
			// Hiding instead of disposing keeps the dialog and the typed values for a later show.
			this.setVisible(false);
		
	}
}
