/*
 * Draws each node of the device tree. Entry nodes show the icon and name taken from their entry.
 * Partition nodes show an on or off icon according to whether they are expanded, and camera nodes
 * according to whether they are selected. The four icons are loaded once when the class loads, and
 * any that fail to load stay null, so those nodes are drawn without an icon.
 */
package safe.safe;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import safe.common.Camera;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.images.ImageUtilities;

/**
* This is a simple renderer used to visualize 
* different types of treenodes used in <code>SelectDevicePanel</code>.
*/
class SelectDeviceTreeRender
	extends DefaultTreeCellRenderer
{
	
	/**
	 * Shared by all renderer instances; each stays null when its image could not be loaded.
	 */
	private static ImageIcon tPartitionOnIcon = null;
	private static ImageIcon tPartitionOffIcon = null;
	private static ImageIcon tCameraOnIcon = null;
	private static ImageIcon tCameraOffIcon = null;
	static
	{
		try
		{
		   tPartitionOnIcon = getImageResource( "partition_on.gif" );
		   tPartitionOffIcon = getImageResource( "partition_off.gif" );
		   tCameraOnIcon = getImageResource( "cam_on.gif" );
		   tCameraOffIcon = getImageResource( "cam_off.gif" );
		}
		catch( RuntimeException exc )
		{
		}
	}
	
	
	public SelectDeviceTreeRender( )
	{
		super( );
	}
	
	public Component getTreeCellRendererComponent( JTree tree, Object value, 
					boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus )
	{		

		// The default renderer first sets colours, text and a default icon; the code below
		// overrides only the icon and, for entries, the text.
		super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf,
																row, hasFocus );
		Object anObject = ( ( DefaultMutableTreeNode )value ).getUserObject( );
		
		if( anObject instanceof DeviceDatabaseEntry )
		{
			// Any exception from the entry leaves the default text and icon in place.
			try
			{
				this.setIcon( ( ( DeviceDatabaseEntry )anObject ).getIcon( ) );
				this.setText( ( ( DeviceDatabaseEntry )anObject ).getName( ) );
			}
			catch( Exception e ) { }
		}		
		
		if( anObject instanceof Partition )
		{
			if ( expanded )
			{
				this.setIcon(tPartitionOnIcon);
			}
			else 
			{
				this.setIcon(tPartitionOffIcon);
			}
		}
		else if( anObject instanceof Camera )
		{
			if ( sel )
			{
				this.setIcon(tCameraOnIcon);
			}
			else 
			{
				this.setIcon(tCameraOffIcon);
			}
		}

		// The same component is returned for every cell, so each call sets the icon afresh for
		// partitions and cameras.
		return this;
	}

	/**
	 * Returns null when the image is missing or loading throws a RuntimeException, so a failed
	 * load never reaches the caller as an exception.
	 */
	private static final ImageIcon getImageResource( String anImageName )
	{
		try
		{
			Image anImage = null;
			anImage = ImageUtilities.getImage( anImageName );
			if( anImage == null )
				return( null );
			
			return new ImageIcon( anImage );
		}
		catch(RuntimeException e)	
		{
			return null;
		}
	}
	

}
