/*
 * Orders objects by their toString text, ignoring case, so they can be sorted with a
 * SortComparator-based sort such as QuickSort.
 */
package safe.common;

/**
 * Implementation of a comparison criterion for String values.
 */
public class StringSortComparator implements SortComparator {

	public boolean less(Object a, Object b) {
		boolean result = false;
		
		// Texts that differ only in case compare equal, so "abc" and "ABC" are neither less nor
		// greater. A null argument throws NullPointerException at toString.
		if (a.toString().compareToIgnoreCase(b.toString()) < 0) {
			result = true;
		}
		
		return result;
	}
	
	public boolean lessOrEqual(Object a, Object b) {
		boolean result = false;
		
		if (a.toString().compareToIgnoreCase(b.toString()) < 0 ||
			a.toString().compareToIgnoreCase(b.toString()) == 0) {
			result = true;
		}
		
		return result;
	}

	public boolean greater(Object a, Object b) {
		boolean result = false;
		
		if (a.toString().compareToIgnoreCase(b.toString()) > 0) {
			result = true;
		}
		
		return result;
	}
	
	public boolean greaterOrEqual(Object a, Object b) {
		boolean result = false;
		
		if (a.toString().compareToIgnoreCase(b.toString()) == 0 ||
			a.toString().compareToIgnoreCase(b.toString()) > 0) {
			result = true;
		}
		
		return result;
	}
	
	public static final void main(String[] args) {
	}
}
