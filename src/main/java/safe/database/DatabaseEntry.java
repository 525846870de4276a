/*
 * Base for stored records, holding an id that Database assigns, a display name and a free-text
 * comment. Lookups compare id or name by plain string equality. Subclasses add their own fields
 * and an icon, and the copy made by clone is shallow.
 */
package safe.database;

import javax.swing.ImageIcon;

public abstract class DatabaseEntry implements Cloneable{

//*************************************************************************************************
// public methods
//*************************************************************************************************	

	/**
	 * A copy with the same id, so edits to it reach the database only when it is stored.
	 */
	public Object clone()
		{
		// Object.clone copies field references only, so subclass fields that hold objects are
		// shared between copy and original unless a subclass overrides clone.
		try{
			return super.clone();
			}
		catch(CloneNotSupportedException e)
			{
			return this;
			}
		}

	/**
	 * Restricted to the package and subclasses so ids come from Database or the loader; null
	 * becomes UNDEFINED, which changeEntryWithoutSave treats as not yet stored.
	 */
	protected void setEntryId(String entryId)
		{
		tEntryId = (entryId == null)?(UNDEFINED):(entryId);
		}

	public String getEntryId()
		{
		return tEntryId;
		}

	public void setName(String name)
		{
		// Null becomes an empty string, so compareName can call equals on tName without a null
		// check.
		tName = (name == null)?(""):(name);
		}

	public String getName()
		{
		return tName;
		}

	public void setComment(String comment)
		{
		// Unlike the name, the comment is stored as given, so it may be null.
		tComment = comment;
		}

	public String getComment()
		{
		return tComment;
		}

	/**
	 * A null argument never matches, even for an entry whose id is UNDEFINED.
	 */
	public boolean compareEntryId(String entryId)
		{
		if(entryId == null)
			return false;

		return tEntryId.equals(entryId);
		}

	public boolean compareName(String name)
		{
		if(name == null)
			return false;		

		return tName.equals(name);
		}

	public abstract ImageIcon getIcon();

//*************************************************************************************************
// Constructor
//*************************************************************************************************	

	{  	//Instance initializer  
	 initFields();
	}

	private final void initFields()
		{
		tEntryId = UNDEFINED;
		
		tName= "";
		tComment = "";		
		}

	public DatabaseEntry()
		{
		this("");
		}	

	public DatabaseEntry(String name)
		{
		this.initFields();

		tEntryId = UNDEFINED;
		tName = (name == null)?(""):(name);
		tComment = "";
		}


//*************************************************************************************************
// private Field
//*************************************************************************************************

	private String tEntryId;

	private String tName;

	private String tComment;




//*************************************************************************************************
// public static Field
//*************************************************************************************************

	public static final String UNDEFINED = "undefined";
	}
