/*
 * Shows a small window with a message and an OK button, both taking their text from this class's
 * resource map. Pressing OK or closing the window disposes it. The window is packed to its content
 * and centred on the screen.
 */
package selvinia.GUI.PullFromImage.Panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Window telling that the imagery could not be loaded.
 */
public class PanelPullFromImageImagerySelectError extends javax.swing.JFrame {

    public PanelPullFromImageImagerySelectError() {
        ResourceMap resourceMap = Application.getInstance(selvinia.SELVINIAApp.class).getContext().getResourceMap(PanelPullFromImageImagerySelectError.class);
        // Disposing rather than hiding releases each error window once it is closed, because every
        // failure makes a new one.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("PanelPullFromImageImagerySelectError");
        setTitle(resourceMap.getString("Form.title"));

        JLabel jLabelMessage = new JLabel(resourceMap.getString("jLabelMessage.text"));
        // The 12 pixel margin keeps the message off the window edges.
        jLabelMessage.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton jButtonOK = new JButton(resourceMap.getString("jButtonOK.text"));
        jButtonOK.setName("jButtonOK");
        jButtonOK.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(jButtonOK);

        getContentPane().add(jLabelMessage, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
    }
}
