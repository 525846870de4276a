/*
 * Shows a non-editable combo box of Camera entries and reports the chosen camera to the subclass
 * through cameraSelected. Both an item listener and an action listener on the box call
 * handleCameraChangedEvent, so a single change of selection can reach cameraSelected more than
 * once. setCameras refills the list while trying to keep the previous choice, matched by camera
 * number. setCameraSelected and setSelectedCamera let outside code move the selection.
 */
package safe.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import safe.common.Camera;
import safe.common.Language;
import safe.images.ImageUtilities;

public abstract class ChooseCameraPanel extends JPanel
{
    JComboBox tCamerasComboBox;
    private String tCamerasString;
    private ActionListener tActionListener;
    private ItemListener tItemListener;

    /**
     * Matches by getNumber() rather than by identity, so a new Camera object with the same number
     * selects the entry already listed. A null camera or a number that is not listed leaves the
     * selection as it was; if several entries share the number, the last one wins.
     */
    public void setSelectedCamera(Camera camera)
    {
        for (int i = 0; camera != null && i < tCamerasComboBox.getItemCount(); i++)
        {
            Object tmp = tCamerasComboBox.getItemAt(i);
            if (tmp != null && tmp instanceof Camera)
            {
                if (((Camera) tmp).getNumber() == camera.getNumber())
                {
                    tCamerasComboBox.setSelectedIndex(i);
                }
            }
        }
    }

    public void setCameras(Camera cameras[])
    {
        // Read before removeAllItems, which drops the box's selection. Clearing and refilling the
        // box fire its listeners, so cameraSelected can run while this method is still working.
        Camera selected = (Camera) tCamerasComboBox.getSelectedItem();

        tCamerasComboBox.removeAllItems();

        // A null array, or null entries in it, are skipped; an all-null array leaves the box
        // empty.
        for (int i = 0; cameras != null && i < cameras.length; i++)
        {
            if (cameras[i] != null)
            {
                tCamerasComboBox.addItem(cameras[i]);
            }
        }

        // If the previous camera's number is not in the new list, setSelectedCamera changes
        // nothing, and the selection made while refilling stays.
        if (selected != null)
        {
            setSelectedCamera(selected);
        }
        else if (tCamerasComboBox.getItemCount() > 0)
        {
            tCamerasComboBox.setSelectedIndex(0);
        }
    }

    public abstract void cameraSelected(Camera camera);

    /**
     * The argument is zero-based while camera numbers are compared after subtracting one. For
     * example, number 2 selects the camera whose getNumber() is 3. The early return skips
     * re-selecting the current camera, so the listeners are not fired for a choice that did not
     * change.
     */
    public void setCameraSelected(int number)
    {
        Camera current = (Camera) tCamerasComboBox.getSelectedItem();
        if (current != null && (current.getNumber() - 1) == number)
        {
            return;
        }

        int count = tCamerasComboBox.getItemCount();
        for (int i = 0; i < count; i++)
        {
            Camera tmp = (Camera) tCamerasComboBox.getItemAt(i);
            if (tmp != null && (tmp.getNumber() - 1) == number)
            {
                tCamerasComboBox.setSelectedItem(tmp);
            }
        }

    }

    public void handleCameraChangedEvent()
    {
        // Returns without notifying when the box is empty or holds no Camera, for example while
        // setCameras is clearing it.
        Object object = tCamerasComboBox.getSelectedItem();
        if (object != null && object instanceof Camera)
        {
            cameraSelected((Camera) object);
        }
        else
        {
            return;
        }
    }

    private final static ImageIcon getImageResource(String path)
    {
        // Any RuntimeException while loading the image becomes a null icon, so the renderer shows
        // the camera text without a picture.
        try
        {
            return new ImageIcon(ImageUtilities.getImage(path));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    private final void init()
    {
        tCamerasComboBox = new JComboBox();
        tCamerasString = Language.localize("cs_ep_2");
        tActionListener = new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                if (e.getSource() == tCamerasComboBox)
                {
                    handleCameraChangedEvent();
                }
            }
        };
        tItemListener = new ItemListener()
        {
            public final void itemStateChanged(ItemEvent e)
            {
                if (e.getItemSelectable() == tCamerasComboBox)
                {
                    handleCameraChangedEvent();
                }
            }
        };
    }

    public ChooseCameraPanel()
    {
        this(null);
    }

    /**
     * A null dimension keeps the default preferred size. The listeners and the renderer go on the
     * box before it is added, so every later change of selection is reported.
     */
    public ChooseCameraPanel(Dimension d)
    {
        super();
        init();
        if (d != null)
        {
            setPreferredSize(d);
        }
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        tCamerasComboBox.setEditable(false);
        tCamerasComboBox.addItemListener(tItemListener);
        tCamerasComboBox.addActionListener(tActionListener);
        CamerasComboBoxRenderer renderer = new CamerasComboBoxRenderer();
        tCamerasComboBox.setRenderer(renderer);
        add(tCamerasComboBox, c);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
    }

    class CamerasComboBoxRenderer
        extends JLabel
        implements ListCellRenderer
    {
        ImageIcon tSelectedCamerIcon;
        ImageIcon tUnselectedCamerIcon;

        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean isFocused)
        {
            Object object = null;
            ImageIcon icon = null;

            // JComboBox renders the closed box's shown value with index -1. There an unhighlighted
            // camera still gets the "on" icon, while unhighlighted rows in the open list get the
            // "off" icon.
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                icon = tSelectedCamerIcon;
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
                if (index != -1 || value == null)
                {
                    icon = tUnselectedCamerIcon;
                }
                else
                {
                    icon = tSelectedCamerIcon;
                }
            }

            // Anything that is not a Camera renders as a blank cell with no icon.
            if (value != null && value instanceof Camera)
            {
                Camera tmp = (Camera) value;
                setText(value.toString());
                setIcon(icon);
            }
            else
            {
                setText("");
                setIcon(null);
            }
            return this;
        }
    
        private final void init()
        {
            tSelectedCamerIcon = getImageResource("cam_on.gif");
            tUnselectedCamerIcon = getImageResource("cam_off.gif");
        }
        
        public CamerasComboBoxRenderer()
        {
            super();
            init();
            // JLabel does not paint its background unless opaque, so the selection colours set
            // above would not show without this.
            setOpaque(true);
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
        }
    }

}
