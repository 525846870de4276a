/*
 * Holds a start date and a number of seconds that are fixed when the object is constructed and
 * read back through two protected getters. The class adds no behaviour of its own to Thread; `run`
 * is the one it inherits.
 */
package safe.trimedia;

import java.util.Date;

/*
 * Thread that keeps a start date and a count of seconds
 */
class TempFileInitThread extends Thread {

	private int tSecondCount;

	private Date tStartDate;

	// --------------------------------------
	// GETTERS
	// --------------------------------------

	protected int getSecondCount() {
		return tSecondCount;
	}

	protected Date getStartDate() {
		return tStartDate;
	}

	// --------------------------------------
	// PRIVATE METHODS
	// --------------------------------------

	private final void initFields() {
		tSecondCount = 0;
		tStartDate = null;
	}

	// --------------------------------------
	// CONSTRUCTORS
	// --------------------------------------

	TempFileInitThread(Date theStartDate, int theSecondCount) {
		super();
		// Fields are reset to defaults first and then overwritten with the arguments, so a null
		// date is kept as null.
		initFields();
		tStartDate = theStartDate;
		tSecondCount = theSecondCount;
	}

}
