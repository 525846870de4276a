package safe.common;

/**
 * Common interface for comparing data objects of any format.
 * Dedicated SortComparator implementation for a specific data format
 * is submitted to sorting algorithms such as quicksort.
 * Basic implementation for String values and comparison is also 
 * provided as StringSortComparator.
 */
public interface SortComparator  {
		
	/**
	 * Whether first object passed in less formatted/structured than second.
	 * @param a First object to be compared.
	 * @param b Second object to be compared.
	 * @return boolean value
	 */ 		
	boolean less(Object a, Object b);

	/**
	 * Whether first object passed in less formatted/structured 
	 * or equal to second.
	 * @param a First Object to be compared.
	 * @param b Second Object to be compared.
	 * @return boolean value
	 */ 	
	boolean lessOrEqual(Object a, Object b);

	/**
	 * Whether first object passed in greater formatted/structured than second.
	 * @param a First Object to be compared.
	 * @param b Second Object to be compared.
	 * @return boolean value
	 */ 	
	boolean greater(Object a, Object b);
	
	/**
	 * Whether first object passed in greater formatted/structured
	 * or equal to second.
	 * @param a First Object to be compared.
	 * @param b Second Object to be compared.	 
	 * @return boolean value 
	 */ 	
	boolean greaterOrEqual(Object a, Object b);	
}
