package safe.trimedia;

/*
 * The class holds information about index for a specific camera and a second
 */
public class TrimediaCameraIndexInfo {

	/**
	 * Motion level for one second; the panel multiplies it by a per-unit pixel height, so a value
	 * of 0 draws only the base offset.
	 */
	protected int tMotionValue;

	protected boolean tIsProtected;

	/**
	 * Only recorded entries are painted; the protected flag selects the purple colours instead of
	 * the blue ones.
	 */
	protected boolean tIsRecorded;

	// --------------------------------------
	// PRIVATE METHODS
	// --------------------------------------

	private final void initFields() {
		tMotionValue = 0;
		tIsProtected = false;
		tIsRecorded = false;
	}

	// --------------------------------------
	// CONSTRUCTORS
	// --------------------------------------

	public TrimediaCameraIndexInfo(int theMotionValue, boolean theIsProtected,
			boolean theIsRecorded) {
		super();
		initFields();
		tMotionValue = theMotionValue;
		tIsProtected = theIsProtected;
		tIsRecorded = theIsRecorded;
	}

}
