/*
 * Opens an empty borderless window on the given screen device.
 */
package welvatec;

import java.awt.GraphicsDevice;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Lets the user configure resolution, etc
 */
public class GraphicsConfigurator extends JWindow
{
    private JComboBox widthBox, heightBox, depthBox, refreshBox;
    private JPanel uiPanel;

    public GraphicsConfigurator(GraphicsDevice device)
    {
        super(device.getDefaultConfiguration());

        // Takes over the whole screen only where the device allows exclusive full-screen mode.
        if(device.isFullScreenSupported())
        {
            device.setFullScreenWindow(this);
        }
    }

}
