/*
 * Swing panel that shows the devices found by a DeviceLocator in a single-selection list. The
 * constructor opens a SocketSemaphore on the configured scanner port, creates a locator that
 * broadcasts only once, registers a listener and starts it, waits one second and fills the list.
 * On each locator event the listener queues an error dialog if the event id is nonzero, then
 * refreshes the list. The refresh takes a snapshot, sorts it with a comparator built on
 * DeviceInfo.compareTo, and sets it on the event thread. Selection changes and rescans call
 * deviceSelected, whose body here is empty.
 */
package safe.devicelocator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.QuickSort;
import safe.common.SortComparator;
import safe.common.Utilities;

public class DeviceLocatorPanel
	extends JPanel
{
	private SocketSemaphore                    tSocketSemaphore;
	/**
	 * Stays null when the socket could not be opened and after close, so rescan and
	 * updateDeviceList then do nothing.
	 */
	private DeviceLocator                      tDeviceLocator;
	JList		                               tDeviceList;
	private ActionListener                     tLocatorListener;
	private ListSelectionListener              selectionListener;

    private SortComparator                     deviceInfoSortComparator;

	
    
    public synchronized void finalize()
    {
    	close();
    }
    /**
     * Stops the locator and closes its socket, then nulls both fields, so later calls find a null
     * locator and do nothing.
     */
    public synchronized void close()
	{
    	if (tDeviceLocator != null)
    	{
    		tDeviceLocator.destroy();
    		tDeviceLocator = null;
    		tSocketSemaphore.close();
    		tSocketSemaphore = null;
    	}
	}
	/**
	 * Reads the field once into a local variable, so a close on another thread between the null
	 * check and the call cannot cause a NullPointerException. Passing null to deviceSelected
	 * clears any selection, because rescan empties the device list.
	 */
	public void rescan()
	{
		DeviceLocator locator = tDeviceLocator;
		if (locator != null)
		{
			locator.rescan();
		}
		deviceSelected(null);
	}

	public void configurate(DeviceInfo device_info, String device_name)
	{
		// Requires an open panel; after close, or after a failed socket open, tDeviceLocator is
		// null and this throws a NullPointerException.
		tDeviceLocator.configurate(device_info, device_name);
	}
	
	public void deviceSelected(DeviceInfo selection)
	{
	}

	final void updateDeviceList()
	{
		DeviceLocator locator = tDeviceLocator;
		if (locator != null)
		{
			// Uses the locator's shallow copy, so sorting here does not change the locator's
			// vector.
			final Object[] info = locator.getDeviceInformation().toArray();
			QuickSort.sort(info, deviceInfoSortComparator);
			
			// The array is captured by the runnable, so the event thread shows this snapshot even
			// if more replies arrive meanwhile.
			Runnable update = new Runnable()
			{
				public void run()
				{
					invalidate();
					tDeviceList.setListData(info);
					validate();
				}
			};
			// Runs at once on the event thread; from the receiving thread it is queued, so Swing
			// is only touched on the event thread.
			if (SwingUtilities.isEventDispatchThread())
			{
				update.run();
			}
			else
			{
				SwingUtilities.invokeLater(update);
			}
		}
	}

	//***************************************************************************************************
	//                                        Static methods
	//***************************************************************************************************
    private static final void debug(Object o) {Debug.debug(safe.devicelocator.DeviceLocatorPanel.class, o);}
    
	
    //***************************************************************************************************
    //                                   Constructor and initialisation
    //***************************************************************************************************
    class ShowErrorMessage
        implements Runnable
    {
        int     errorCode;
        String  macAddress;
            
        /**
         * The title pattern gets the MAC as {0}. The body pattern is chosen by code, with 101, 102
         * and 103 each having their own pattern and every other code using a shared one, and is
         * filled with the same MAC.
         */
        public void run()
        {
        	String msg = "";
        	String[] param;
        	String msgPattern;
        	
        	// 1st param = MAC address
        	param = new String[1]; 
        	param[0] = macAddress;
        	msgPattern = Language.localize("dldlp_4");
       		String title = MessageFormat.format(msgPattern, (Object[])param);
        	
        	switch(errorCode)
        	{
        		// The locator listener never queues code 0. This case only matters when the class
        		// is built directly with 0.
        		case 0:
        			// No error, nothing to show
        			return;
        		case 101:
        			msgPattern = Language.localize("dldlp_6");
        			break;
        		case 102:
        			msgPattern = Language.localize("dldlp_7");
        			break;
        		case 103:
        			msgPattern = Language.localize("dldlp_8");
        			break;
        		default:
        			msgPattern = Language.localize("dldlp_5");
        			break;
        	}
        	msg = MessageFormat.format(msgPattern, (Object[])param);

        	JOptionPane.showMessageDialog(
        											Configuration.getFrame(),
                    								msg,
                    								title,
                    								JOptionPane.ERROR_MESSAGE
        										);
        }
        
        private final void initFields()
        {
            errorCode = 0;
            macAddress = "";
        }
        
        public ShowErrorMessage(int errorCode, String macAddress)
        {
            initFields();
            this.errorCode = errorCode;
            this.macAddress = macAddress;
        }
    };
    
    private final void initFields()
    {
    	tSocketSemaphore = null;
    	tDeviceLocator = null;
    	tDeviceList = new JList();
    	
    	// Runs on the locator's receiving thread. The dialog is queued with invokeLater, and the
    	// list refresh passes itself to the event thread.
    	tLocatorListener = new ActionListener()
		    		 	   {
		    						public final void actionPerformed(ActionEvent event)
		    						{
		    							final int id = event.getID();
		    							
		    							if (id != 0)
		    							{
		    							    final String macAddress = event.getActionCommand();
		    							    
		    							    SwingUtilities.invokeLater(
		    							            new ShowErrorMessage(id, macAddress)
		    							            );
		    							}
		    							updateDeviceList();
		    						}
		    		 	   };
    	
    	// Local classes, and some reusable objects
    	selectionListener =
    						new ListSelectionListener()
    		                {
    		                	public final void valueChanged(ListSelectionEvent event)
		    		            {
		    						// Ignores intermediate events while a selection is still being
		    						// dragged. A negative index, meaning nothing is selected, is
		    						// passed as null.
		    						if (!event.getValueIsAdjusting())
		    						{
		    							deviceSelected(	(tDeviceList.getSelectedIndex() >= 0) ? (DeviceInfo)tDeviceList.getSelectedValue() : null );
		    						}
		    		            } 
    			               };

    	
        // Adapts DeviceInfo.compareTo to the boolean tests QuickSort uses; every comparison casts,
        // so the array must hold only DeviceInfo objects.
        deviceInfoSortComparator  = new SortComparator()
                                    {
                                        private final int comparison(Object a, Object b)
                                        {
                                            return ((DeviceInfo)a).compareTo((DeviceInfo)b);
                                        }
                                        public final boolean less(Object a, Object b)
                                        {
                                            return comparison(a,b) < 0;
                                        }
                                        public final boolean lessOrEqual(Object a, Object b)
                                        {
                                            int comparison = comparison(a,b);
                                            return comparison < 0 || comparison == 0;
                                        }
                                        public final boolean greater(Object a, Object b)
                                        {
                                            return comparison(a,b) > 0;
                                        }
                                        public final boolean greaterOrEqual(Object a, Object b)
                                        {
                                            int comparison = comparison(a,b);
                                            return comparison > 0 || comparison == 0;
                                        }
                                    };
        
    }
    
	/**
	 * Blocks the calling thread for the one-second sleep so that early replies are likely to be in
	 * the first list shown.
	 */
	public DeviceLocatorPanel()
	{
	    initFields();
	    
        JPanel listPane = new JPanel();
        listPane.setLayout(new BorderLayout());
        listPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),Language.localize("dldlp_1")));
            tDeviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tDeviceList.addListSelectionListener(selectionListener);
        listPane.add(new JScrollPane(tDeviceList), BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(listPane, BorderLayout.CENTER);

    	try
    	{
    		if (tDeviceLocator == null)
	    	{
    			tSocketSemaphore = new SocketSemaphore(Configuration.getDeviceScannerPort());
	    		// A polling interval of -1 makes the locator broadcast once; later scans happen
	    		// only through rescan.
	    		tDeviceLocator = new DeviceLocator(tSocketSemaphore, -1);
	    		tDeviceLocator.addListener(tLocatorListener);
	    		tDeviceLocator.start();
	    	}
    	}
    	catch(java.io.IOException e)
    	{
    		// The port is included in the message because opening a port that is already in use is
    		// a likely cause of this IOException. The panel still shows, with an empty list.
    		String msg = e.toString();
    		String port = Integer.toString(Configuration.getDeviceScannerPort());
    		String[] info = {msg, port};
    		msg = MessageFormat.format(Language.localize("dldlp_2"),(Object[])info);
    		String title = Language.localize("dldlp_3");
    		JOptionPane.showMessageDialog(Configuration.getFrame(),msg,title,JOptionPane.ERROR_MESSAGE);
    	}
    	
    	
    	// give the locator time to collect the first replies
    	Utilities.sleep(1000);
    	// Shows whatever has arrived so far. Later replies reach the list through the locator
    	// listener.
    	updateDeviceList();
	}
}
