/*
 * A Swing frame that lets the user pick one of three fixed display resolutions and a fullscreen
 * option. Start only hides the frame, so the choices stay readable through getResolution and
 * isFullscreen. Exit, or closing the window, ends the program. The radio buttons share no
 * ButtonGroup, so actionPerformed clears the unchosen buttons itself and stores the picked index
 * in res, which getResolution uses to index RESOLUTION.
 */
package welvatec.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SetupDialog extends JFrame implements ActionListener {
	
	public static final Dimension RESOLUTION [] = {
		new Dimension (640, 480),
		new Dimension (800, 600),
		new Dimension (1024, 768),
	};
	
	private JRadioButton resolution [];
	private JCheckBox fullscreen;
	private JButton start;
	private JButton exitButton;
	/**
	 * Index into RESOLUTION of the chosen button, kept in step with the buttons by
	 * actionPerformed.
	 */
	private int res;
	
	public SetupDialog () {
		
		setDefaultCloseOperation (EXIT_ON_CLOSE);
		
		setLayout (new BorderLayout ());
		
		JPanel subPanel = new JPanel ();
		subPanel.setBorder (BorderFactory.createTitledBorder ("Display settings"));
		// One row per resolution plus one row for the fullscreen check box.
		subPanel.setLayout (new GridLayout (RESOLUTION.length + 1, 1));
		
		resolution = new JRadioButton [RESOLUTION.length];
		for (int i = 0; i < RESOLUTION.length; i ++) {
			resolution [i] = new JRadioButton (
					new StringBuffer ()
						.append ((int) RESOLUTION [i].getWidth ())
						.append (" x ")
						.append ((int) RESOLUTION [i].getHeight ())
						.toString ());
			resolution [i].addActionListener (this);
			subPanel.add (resolution [i]);
		}
		
		fullscreen = new JCheckBox ("Fullscreen");
		subPanel.add (fullscreen);
		
		// setSelected fires no action event, so res is set directly to match the default button,
		// index 2 (1024 x 768).
		res = 2;
		resolution [res].setSelected (true);
		fullscreen.setSelected (true);
		
		start = new JButton ("Start");
		exitButton = new JButton ("Exit");
		start.addActionListener (this);
		exitButton.addActionListener (this);
		JPanel buttonPanel = new JPanel ();
		
		buttonPanel.setLayout (new FlowLayout ());
		buttonPanel.add (start);
		buttonPanel.add (exitButton);
		
		add (subPanel, BorderLayout.CENTER);
		add (buttonPanel, BorderLayout.SOUTH);
		
		pack ();
	}
	
	public Dimension getResolution () {
		return RESOLUTION [res];
	}
	
	public boolean isFullscreen () {
		return fullscreen.isSelected ();
	}

	public void actionPerformed (ActionEvent e) {
		if (e.getSource () == start) {
			// Hiding rather than disposing keeps the selections available to getResolution and
			// isFullscreen.
			setVisible (false);
		} else if (e.getSource () == exitButton) {
			System.exit (0);
		} else {
			// For example, clicking "800 x 600" sets res to 1 and deselects buttons 0 and 2.
			for (int i = 0; i < resolution.length; i ++) {
				if (e.getSource () == resolution [i]) {
					res = i;
					for (int j = 0; j < resolution.length; j ++) {
						if (j != i) {
							resolution [j].setSelected (false);
						}
					}
				}
			}
		}
	}

}
