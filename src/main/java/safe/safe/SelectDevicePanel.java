/*
 * Shows the device database entries that list the configured user as a tree, with the partitions
 * and cameras of one stored entry beneath it, and turns tree selections into calls on registered
 * SelectListener objects. initDeviceTree rebuilds the tree from DeviceDatabase at construction, on
 * every database change and on setServerData, which supplies the entry and partitions to show. The
 * selection, expansion and will-expand listeners work together. Expanding a partition selects it.
 * Selecting a partition collapses its siblings, asks the listeners and moves the selection to its
 * first camera. A partition may expand only while a partition of the same index is on the
 * selection path, or nothing is selected.
 */
package safe.safe;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.Partition;
import safe.common.QuickSort;
import safe.common.StringSortComparator;
import safe.database.DatabaseListener;
import safe.database.DeviceDatabase;
import safe.database.DeviceDatabaseEntry;

/**
* This panel:
* Provides a <code>JTree</code> which shows the user the
* different <code>DeviceDatabaseEntry</code>, <code>Partition's </code> and
* <code>Camera</code> objects available in a tree structure.
* Makes a call to the appropriate <code>SelectListener</code> when one of the objects
* are selected through the tree.
*/
public class SelectDevicePanel
	extends JPanel
{
		
	static {
		// Runs once when the class loads, so the configuration is ready before initDeviceTree
		// reads the current user from it.
		Configuration.init();
	}

	/**
	* This method can be called from outside this class to
	* force the device tree to select a specific camera.
	*/
	public void selectCamera( Camera aCamera )
	{
		if( aCamera == null )
			return;
		
		// Works only from an existing camera selection: the camera is looked up by number among
		// the siblings of the selected camera node. If an entry or partition is selected, or
		// nothing is, the call does nothing. Example: with camera 3 of a partition selected,
		// asking for camera 5 selects number 5 in that same partition, if it is there.
		DefaultMutableTreeNode node 
			= ( DefaultMutableTreeNode )tDeviceTree.getLastSelectedPathComponent( );
		if( node == null )
			return;
				
		if( node.getUserObject( ) instanceof Camera )	
		{
			DefaultMutableTreeNode
				aParentNode = ( DefaultMutableTreeNode )node.getParent( );
			DefaultTreeModel model = ( DefaultTreeModel )tDeviceTree.getModel( );
									
			if( aParentNode != null && aParentNode.getUserObject( ) instanceof Partition )
			{
				Enumeration enumeration = aParentNode.children( );
				while( enumeration != null && enumeration.hasMoreElements( ) )
				{
					DefaultMutableTreeNode aNode = (DefaultMutableTreeNode)enumeration.nextElement( );
					if( aNode == null )
						continue;
					if( aNode.getUserObject( ) instanceof Camera 
						&& ( (Camera)aNode.getUserObject( ) ).getNumber( ) == aCamera.getNumber( ) )
					{
						// Selecting the new path fires the tree selection listener, which reports
						// the camera through handleCameraSelected.
						TreePath aNewPath = new TreePath( model.getPathToRoot( aNode ) );
						tDeviceTree.setSelectionPath( aNewPath );
						return;
					}
				}
			}
			else if( aParentNode == null )
			{
				System.err.println( "SelectDevicePanel--> aParentNode == null " );
			}
		}
	}


	/**
	 * Rebuilds the whole tree with one node per database entry whose user collection names the
	 * configured user, sorted with QuickSort. The entry whose id matches the entry stored by
	 * setServerData also gets one node per stored partition, each with its cameras as children. It
	 * is synchronized on the panel, so two rebuilds cannot interleave.
	 */
	final synchronized void initDeviceTree( )
	{
		//clear all
		tTopNode.removeAllChildren( );
		ArrayList aNodesToExpand = new ArrayList( );
		
		DefaultTreeModel aTreeModel = ( DefaultTreeModel )tDeviceTree.getModel( );
		DefaultTreeSelectionModel aSelectionModel
			= ( DefaultTreeSelectionModel )tDeviceTree.getSelectionModel( );
		
		// Listeners are told that no entry is selected before the old nodes go. This relies on
		// tListeners already having been created.
		this.handleDeviceDatabaseEntrySelected( null, true );
		// Tells the model that the root's subtree changed, so the tree drops the removed nodes
		// before the new ones are added.
		aTreeModel.nodeStructureChanged( tTopNode );		

		Collection entries = DeviceDatabase.getEntries( ); 
		Iterator iEntries = null;
		if( entries != null )
		{
			iEntries = entries.iterator( );
		}

		ArrayList aTheirDeviceDatabaseEntries = new ArrayList( );
		while( iEntries != null && iEntries.hasNext( ) )
		{
			DeviceDatabaseEntry entry = ( DeviceDatabaseEntry )iEntries.next( );
			if( entry == null )
				continue;
			Collection userCollection = entry.getUserCollection( );
				
			String aUserName = Configuration.getUser( );
			// Entries without a user collection are skipped, and with no configured user no entry
			// is shown at all.
			if( userCollection == null || aUserName == null )
				continue;
			
			Iterator iUser = userCollection.iterator( );
			while( iUser != null && iUser.hasNext( ) )
			{
				String cUser = ( String )iUser.next( );
				if( cUser == null )
					continue;
				if( aUserName.equals( cUser ) )
				{
					aTheirDeviceDatabaseEntries.add( entry );
				}
			}
		}

		DeviceDatabaseEntry[] theirDeviceDatabaseEntries
			= new DeviceDatabaseEntry[ aTheirDeviceDatabaseEntries.size( ) ];
		aTheirDeviceDatabaseEntries.toArray( theirDeviceDatabaseEntries );
		
		QuickSort.sort( theirDeviceDatabaseEntries, new StringSortComparator( ) );
		
		// Only the entry whose id equals the stored entry's id gets partition children. With no
		// stored entry, as at construction, the tree shows entries alone and nothing is selected.
		String aEntryID = null;
		if( tSelectedDeviceDatabaseEntry != null )
		{
			aEntryID = tSelectedDeviceDatabaseEntry.getEntryId( );
		}
		
		DefaultMutableTreeNode SelectedEntry = null;
		for( int i = 0; theirDeviceDatabaseEntries != null && i < theirDeviceDatabaseEntries.length; i++ )
		{
			DefaultMutableTreeNode entryNode 
				= new DefaultMutableTreeNode( theirDeviceDatabaseEntries[ i ] );
			tTopNode.add( entryNode );
			aNodesToExpand.add( entryNode );
			
			if( aEntryID != null )
				if( theirDeviceDatabaseEntries[ i ].getEntryId( ) != null 
				&& theirDeviceDatabaseEntries[ i ].getEntryId( ).equals( aEntryID ) )
				{
					SelectedEntry = entryNode;
					// SelectedEntry is overwritten in steps, so the final choice is the first
					// camera of the first partition, else the first partition, else the entry
					// node. Example: partitions P0 with cameras C0, C1 and P1 with C2 select C0;
					// if P0 has no cameras, P0 itself is selected.
					for( int k = 0; tPartitions != null && k < tPartitions.length; k++ )
					{
						DefaultMutableTreeNode node = new DefaultMutableTreeNode( tPartitions[ k ] );
						entryNode.add( node );
						// Partition nodes, and the cameras of the first partition, are queued for
						// display only when the matching entry is first in the sorted order.
						if( i == 0 )
						{
							aNodesToExpand.add( node );
							
						}
						if( k == 0 )
						{
							SelectedEntry = node;
						}
						Camera[] cameras = tPartitions[ k ].getCameras( );
						
						for( int j = 0; cameras != null && j < cameras.length; j++ )
						{
							DefaultMutableTreeNode aCameraNode = new DefaultMutableTreeNode( cameras[ j ] );
							node.add( aCameraNode );
							if( i == 0 && k == 0 )
								aNodesToExpand.add( aCameraNode );
							if( k == 0 && j == 0)
								SelectedEntry = aCameraNode;
						}
					}
				}
		}

		//expand children of top node
		Iterator iExpandNodes = aNodesToExpand.iterator( );
		// makeVisible expands every ancestor of a node. Showing entry nodes expands the root,
		// showing partitions expands their entry, and showing cameras expands their partition. A
		// partition's expansion still passes through the will-expand listener, which may refuse
		// it.
		while( iExpandNodes != null && iExpandNodes.hasNext( ) )
		{
			DefaultMutableTreeNode aNodeToExpand
				= ( DefaultMutableTreeNode )iExpandNodes.next( );
			tDeviceTree.makeVisible( new TreePath( aTreeModel.getPathToRoot( aNodeToExpand ) ) ); 
		}
		aSelectionModel.setSelectionMode
			( TreeSelectionModel.SINGLE_TREE_SELECTION );
		tDeviceTree.setShowsRootHandles( false );
		tDeviceTree.putClientProperty( "JTree.lineStyle", "Angled" );
		
		if ( SelectedEntry != null )
		{
			TreePath path = new TreePath( aTreeModel.getPathToRoot( SelectedEntry ) );
			// Setting the selection fires the tree selection listener, so the listeners hear about
			// the chosen camera, partition or entry right after the rebuild.
			tDeviceTree.setSelectionPath( path );
		}
	}

	/**
	 * Stores the entry and partitions that initDeviceTree places under that entry, and rebuilds
	 * the tree at once; a null entry leaves every entry node without children.
	 */
	protected void setServerData( DeviceDatabaseEntry aDeviceDatabaseEntry
								, Partition[] aParitions )
	{
		tSelectedDeviceDatabaseEntry = aDeviceDatabaseEntry;
		tPartitions = aParitions;
		initDeviceTree( );
	}


	/**
	 * Acts only when a partition node is selected. Its camera children are replaced by one node
	 * per given camera, and a null array leaves it empty. The model is then told that the whole
	 * tree under the root changed.
	 */
	protected void addCamerasToSelectePartition( Camera[] cameras )
	{
		DefaultMutableTreeNode aTreeNode 
			= ( DefaultMutableTreeNode )tDeviceTree.getLastSelectedPathComponent( );

		if( aTreeNode == null )
			return;
				
		if( aTreeNode.getUserObject( ) instanceof Partition )
		{
			DefaultTreeModel aTreeModel
				= ( DefaultTreeModel )tDeviceTree.getModel( );
			aTreeNode.removeAllChildren( );
			for( int i = 0; cameras != null && i < cameras.length; i++ )
			{
				DefaultMutableTreeNode aNewTreeNode
					= new DefaultMutableTreeNode( cameras[ i ] );
				aTreeNode.add( aNewTreeNode );
			}			
			aTreeModel.nodeStructureChanged( tTopNode );			
		}
	}

	/**
	 * Holds the registered SelectListener objects. The HashSet ignores a listener added twice and
	 * gives no fixed notification order. It is created in initializeComponents, which must run
	 * before any handle method.
	 */
	private transient Set tListeners;
	public SelectDevicePanel( )
	{
		super( );
		// This must come first, because it creates the tree, the listener set and the listener
		// objects used below.
		this.initializeComponents( );

		this.setLayout( new BorderLayout( ) );
		
		// The listeners are attached before initDeviceTree, so the selection it makes is reported
		// like a user selection.
		tDeviceTree.addTreeSelectionListener( tTreeSelectionListener );
		tDeviceTree.addTreeExpansionListener( tTreeExpansionListener );
		tDeviceTree.addTreeWillExpandListener( tTreeWillExpandListener );
		tDeviceTree.addMouseListener( tMouseListener );
		tDeviceTree.setCellRenderer( new SelectDeviceTreeRender( ) );
		tDeviceTree.setRowHeight( 22 );
				
		// No entry is stored yet, so the tree lists entries only.
		this.initDeviceTree( );
		this.add( new JScrollPane( tDeviceTree ), BorderLayout.CENTER );
					
		//register for changes in database
		DeviceDatabase.addDatabaseListener( tDatabaseListener );
	}


	protected void addSelectListener( SelectListener aListener )
	{
		tListeners.add( aListener );
	}
	
	protected boolean removeSelectListener( SelectListener aListener )
	{
		// Returns true only if the listener was registered.
		return( tListeners.remove( aListener ) );
	}

	/**
	 * Passes the entry to every registered listener. aSwitch is true for a selection or a rebuild,
	 * where the entry is null, and false for a double click.
	 */
	final void handleDeviceDatabaseEntrySelected( DeviceDatabaseEntry aDeviceDatabaseEntry
												, boolean aSwitch )
	{
		SelectListener aListener = null;
		Iterator iListeners = tListeners.iterator( );
		while( iListeners != null && iListeners.hasNext( ) )
		{
			aListener = ( SelectListener )iListeners.next( );
			if( aListener != null )
				aListener.serverSelected( aDeviceDatabaseEntry, aSwitch );
		}
	}

	/**
	 * Handles a selected partition node whose parent is an entry node; any other node is ignored.
	 */
	final void handleActionOnPartitionNode( DefaultMutableTreeNode aNode )
	{
		if( aNode == null || (!(aNode.getUserObject() instanceof Partition)) )
			return;
		DefaultMutableTreeNode 
			parentNode = ( DefaultMutableTreeNode )aNode.getParent(); 
		if (parentNode == null || (!(parentNode.getUserObject() instanceof DeviceDatabaseEntry ))) 
		return;

		Partition aPartitionSelected = (Partition)aNode.getUserObject( );
		DefaultTreeModel aTreeModel
					= ( DefaultTreeModel )tDeviceTree.getModel( ); 
		
		// Sibling partitions whose index differs from the selected one are collapsed, leaving open
		// only partitions with the selected index.
		Enumeration enumeration = parentNode.children( );
		while( enumeration != null && enumeration.hasMoreElements( ) )
		{
			DefaultMutableTreeNode aNodeChild
				= ( DefaultMutableTreeNode )enumeration.nextElement( );
			if( aNodeChild != null && 
						( aNodeChild.getUserObject( ) instanceof Partition ) )
			{
				Partition aPartition
					= ( Partition )aNodeChild.getUserObject( );
				if( aPartitionSelected != null && aPartition != null &&
							aPartitionSelected.getIndex( ) != aPartition.getIndex( ) )
				{
					tDeviceTree.collapsePath( new TreePath(aNodeChild.getPath( ) ) );											
				}
			}
		}
		
		// If any listener refuses the partition, its node is deselected and nothing else changes.
		if( !handlePartitionSelected(
				( DeviceDatabaseEntry )parentNode.getUserObject( )
				, ( Partition )aNode.getUserObject( ) ) )
		{
			TreePath aPathToRoot = new TreePath( aTreeModel.getPathToRoot( aNode ) );
			tDeviceTree.removeSelectionPath( aPathToRoot );
			return;
		}
		
		// Otherwise the first camera under the partition is selected. This fires the selection
		// listener again and reports that camera through handleCameraSelected.
		if (aNode.getChildCount( ) > 0)
		{
			DefaultMutableTreeNode aFirstChild 
							= ( DefaultMutableTreeNode )aNode.getChildAt( 0 );
			if (aFirstChild == null)
				return;					
			TreePath aPathToRoot = new TreePath( aTreeModel.getPathToRoot( aFirstChild ) );
			tDeviceTree.setSelectionPath( aPathToRoot );	
		} 
	}

	final boolean handlePartitionSelected( DeviceDatabaseEntry aDeviceDatabaseEntry
										, Partition aPartition )
	{
		// Starts true, so with no listeners the partition is accepted; null entries in the set are
		// skipped.
		boolean aResult = true;				
		SelectListener aListener = null;		
		Iterator iListeners = tListeners.iterator( );
		//every listener is notified; the result is false if any listener returns false
		while( iListeners != null && iListeners.hasNext( ) )
		{
			aListener = ( SelectListener )iListeners.next( );
			if( aListener != null )
			{
				boolean aLast = aListener.partitionSelected( aDeviceDatabaseEntry, aPartition );
				if( aResult )
					aResult = aLast;
			}
		}
		return aResult;
	}
	
	/**
	 * Reports the camera to every registered listener; the callers in this class first check that
	 * the node sits under a partition under an entry.
	 */
	final void handleCameraSelected( Camera aCamera )
	{
		SelectListener aListener = null;
		Iterator iListeners = tListeners.iterator( );
		while( iListeners != null && iListeners.hasNext( ) )
		{
			aListener = ( SelectListener )iListeners.next( );
			if( aListener != null )
				aListener.cameraSelected( aCamera );
		}
	}

	private static final void debug( Object anObject )
	{
		// Sends the object to Debug, tagged with this class.
		Debug.debug( SelectDevicePanel.class, anObject );
	}


	/**
	 * Root of the tree, labelled with a localized string; entry nodes are its direct children.
	 */
	DefaultMutableTreeNode tTopNode;
	JTree tDeviceTree;
	/**
	 * Set by setServerData; initDeviceTree adds partition and camera nodes only under the entry
	 * with this entry's id.
	 */
	private DeviceDatabaseEntry tSelectedDeviceDatabaseEntry;
	private Partition[] tPartitions;

	private TreeSelectionListener tTreeSelectionListener;
	private TreeExpansionListener tTreeExpansionListener;
	private TreeWillExpandListener tTreeWillExpandListener;
	private DatabaseListener tDatabaseListener;
	private MouseListener tMouseListener;

	
	private final void initializeComponents(  )
	{
		tListeners = new HashSet( );
		
		tTopNode = new DefaultMutableTreeNode( Language.localize("cs_sp_1") );
		tDeviceTree = new JTree( tTopNode );
				
		tSelectedDeviceDatabaseEntry = null;
		tPartitions = null;		
		
		// Reacts to each selection change according to the kind of object held by the newly
		// selected node.
		tTreeSelectionListener = new TreeSelectionListener( )
		{
			public final void valueChanged( TreeSelectionEvent e )
			{	
				final Object o = tDeviceTree.getLastSelectedPathComponent( );
				DefaultMutableTreeNode aTreeNode = ( DefaultMutableTreeNode )o; 					

				if( aTreeNode == null )
					return;
				
				if( aTreeNode.getUserObject( ) instanceof DeviceDatabaseEntry )
				{

					// Selecting an entry collapses every entry node, hiding all partitions, before
					// the listeners are told with aSwitch true.
					Enumeration enumeration = tTopNode.children( );
					while( enumeration != null && enumeration.hasMoreElements( ) )
					{
						DefaultMutableTreeNode aEntryNode
							= ( DefaultMutableTreeNode )enumeration.nextElement( );
						if( aEntryNode  == null )
							continue;
											
						tDeviceTree.collapsePath( new TreePath(aEntryNode.getPath( ) ) );												
					}
					
					handleDeviceDatabaseEntrySelected(
									( DeviceDatabaseEntry )aTreeNode.getUserObject( ), true );
					
				}
				else if( aTreeNode.getUserObject( ) instanceof Partition )
				{
					handleActionOnPartitionNode(aTreeNode);	
				}
				else if( aTreeNode.getUserObject( ) instanceof Camera )
				{
					DefaultMutableTreeNode aParentNode
						= ( DefaultMutableTreeNode )aTreeNode.getParent( );
					if( aParentNode == null )
						return;
					// A camera is reported only when it sits under a partition under an entry, the
					// shape initDeviceTree builds.
					if( !( aParentNode.getUserObject( ) instanceof Partition ) )
						return;
					DefaultMutableTreeNode aGrandParentNode
						= ( DefaultMutableTreeNode )aParentNode.getParent( );
					if( aGrandParentNode == null )
						return;
					if( !( aGrandParentNode.getUserObject( ) instanceof DeviceDatabaseEntry ) )
						return;
					
					handleCameraSelected( ( Camera )aTreeNode.getUserObject( ) );
				}
			}
		};
		
		tTreeExpansionListener = new TreeExpansionListener( )
		{
			public final void treeExpanded( TreeExpansionEvent e )
			{


				TreePath path = e.getPath( );
				DefaultMutableTreeNode aTreeNode
					= ( DefaultMutableTreeNode )path.getLastPathComponent( );
				if( aTreeNode == null )
					return;
				
				// Expanding a partition also selects it, which leads through the selection
				// listener to handleActionOnPartitionNode.
				if( aTreeNode.getUserObject( ) instanceof Partition )
				{
					tDeviceTree.setSelectionPath( path );
					return;
					
					
				}
			}			
			
			public final void treeCollapsed( TreeExpansionEvent e ) { }
		};
		
		tTreeWillExpandListener = new TreeWillExpandListener( )
		{
			
			public final void treeWillExpand( TreeExpansionEvent e )
										throws ExpandVetoException
			{

				TreePath path = e.getPath( );
				DefaultMutableTreeNode aTreeNode
					= ( DefaultMutableTreeNode )path.getLastPathComponent( );
				if( aTreeNode == null )
					return;
								
				// A partition may expand only if a partition with the same index lies on the
				// current selection path, or if nothing is selected; otherwise the veto cancels
				// the expansion. Example: with a camera of partition 1 selected, partition 1 may
				// expand but partition 2 may not.
				if( aTreeNode.getUserObject( ) instanceof Partition )
				{
					Partition aNewPartition = ( Partition )aTreeNode.getUserObject( );
					TreePath selectedPath = tDeviceTree.getSelectionPath( );
					if( selectedPath == null )
						return;
					Object[] sPathObjects = selectedPath.getPath( );
					for( int i = 0; sPathObjects != null && i < sPathObjects.length; i++ )
					{
						if( sPathObjects[ i ] != null )
						{
							DefaultMutableTreeNode aSelectedNode
								= ( DefaultMutableTreeNode )sPathObjects[ i ];
							if( aSelectedNode.getUserObject( ) instanceof Partition )
							{
								Partition aSelectedPartition 
									= ( Partition )aSelectedNode.getUserObject( );
								if( aNewPartition.getIndex( ) == aSelectedPartition.getIndex( ) )
									return;
							}
						}
					}
					throw new ExpandVetoException( e );
				}
			}			
			
			public final void treeWillCollapse( TreeExpansionEvent e ) { }
		};
		
		tDatabaseListener = new DatabaseListener( )
		{
			public final void databaseChanged( )
			{
				// Any database change rebuilds the tree, keeping the stored entry and partitions.
				initDeviceTree( );
			}
		};

		tMouseListener = new MouseAdapter( )
		{
			public final void mouseClicked( MouseEvent e )
			{
				// A double click notifies listeners directly, even on a node that is already
				// selected; JTree by default also toggles expansion on a double click.
				if( e.getClickCount( ) >= 2/*DOUBLE_CLICK*/ )
				{
					int x = e.getX( );
					int y = e.getY( );

					TreePath aClickedPath = tDeviceTree.getPathForLocation( x, y );
					if( aClickedPath == null )
						return;
					DefaultMutableTreeNode aTreeNode
						= ( DefaultMutableTreeNode )aClickedPath
												.getLastPathComponent( );

					if( aTreeNode != null && 
								aTreeNode.getUserObject( ) instanceof DeviceDatabaseEntry )
					{
						// Entry double clicks pass aSwitch false, unlike single selections.
						handleDeviceDatabaseEntrySelected( 
							( DeviceDatabaseEntry )aTreeNode.getUserObject( ), false );
					}
					else if( aTreeNode != null &&
								aTreeNode.getUserObject( ) instanceof Partition )
					{
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)aTreeNode.getParent();
						
						DeviceDatabaseEntry entrySelected = (DeviceDatabaseEntry)parentNode.getUserObject();
						// For a partition, the listeners get the parent entry and a null
						// partition, and their answer is not used. The partition is then selected,
						// which continues through the selection listener.
						handlePartitionSelected( entrySelected
										, null);
						DefaultTreeModel aTreeModel
							= ( DefaultTreeModel )tDeviceTree.getModel( ); 
						TreePath aPathToRoot 
							= new TreePath( aTreeModel.getPathToRoot( aTreeNode ) );
						tDeviceTree.setSelectionPath( aPathToRoot );	
										
					}
				}
			}
		};
		
	}
	
}
