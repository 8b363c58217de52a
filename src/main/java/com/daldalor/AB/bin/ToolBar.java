package com.daldalor.AB.bin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Tool bar of the upload tool with the everyday actions of the menu; each
 * button clicks the MenuBar item of the same name.
 */
class ToolBar extends JToolBar implements ActionListener
{
	AssetDataVector asset_data_vector;
	JButton add_button;
	JButton add_empty_button;
	JButton del_button;
	JButton upload_button;

	ToolBar(AssetDataVector asset_data_vector)
	{
		super();
		this.asset_data_vector=asset_data_vector;
		// Buttons appear in the order they are added.
		add_button=addButton("Add Assets");
		add_empty_button=addButton("Add Empty Asset");
		del_button=addButton("Delete Asset");
		upload_button=addButton("Upload Assets");
	}

	JButton addButton(String text)
	{
		JButton button=new JButton(text);
		button.addActionListener(this);
		add(button);
		return button;
	}

	/**
	 * The menu bar is looked up on each click, because the frame gets it
	 * after this tool bar is built.
	 */
	public void actionPerformed(ActionEvent e)
	{
		MenuBar menu_bar=(MenuBar)asset_data_vector.frame.getJMenuBar();
		// doClick runs the menu item's own listeners, so a button and its menu item always do the
		// same thing.
		if(e.getSource()==add_button) menu_bar.add_item.doClick();
		if(e.getSource()==add_empty_button) menu_bar.add_empty_item.doClick();
		if(e.getSource()==del_button) menu_bar.del_item.doClick();
		if(e.getSource()==upload_button) menu_bar.upload_item.doClick();
	}
}
