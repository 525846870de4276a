package safe.report;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * the graphical report structure
 */
public class ReportTreeNode extends DefaultMutableTreeNode
{
	private Object tPreviosUserObject;

	/**
	 * store the earlier userobject for later use
	 */
	public void setUserObject (Object obj)
	{
		// Each set keeps exactly one step of history; a second set overwrites it. The constructors
		// do not pass through here, so the previous object is null until the first set. Rename
		// handling in ReportPanel reads it.
		tPreviosUserObject = getUserObject();
		super.setUserObject(obj);
	}

	/**
	 * get the previous userobject
	 */
	public Object getPreviosUserObject ()
	{
		return tPreviosUserObject;
	}
	
	/**
	 * Creates a tree node with no parent, no children, but which allows
	 * children, and initializes it with the null object.
	 */
	public ReportTreeNode ()
	{
		super();
	}
	
	/**
	 * Creates a tree node with no parent, no children, initialized with
	 *  the given user object, and that allows children only if specified.
	 */
	public ReportTreeNode (Object aUserObject, boolean aAllowsChildren)
	{
		super(aUserObject, aAllowsChildren);
	}


	/**
	 * Creates a tree node with a null parent, no children, initialized
	 * with the given user object, and which allows children.
	 */
	public ReportTreeNode (Object aUserObject)
	{
		super(aUserObject);
	}
}
