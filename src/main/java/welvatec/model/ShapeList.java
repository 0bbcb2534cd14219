/*
 * Declares a Swing panel subclass that adds no members to JPanel.
 */
package welvatec.model;

import javax.swing.JPanel;

public class ShapeList extends JPanel {
}
