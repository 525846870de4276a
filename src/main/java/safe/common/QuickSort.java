package safe.common;

import java.util.Iterator;
import java.util.List;

/**
 * "Quicksort" algorithm.  
 * 
 * Support for any underlying common type and for comparison types
 * different from attribute natural type.
 * 
 * Quicksort is O(N log N) in speed on average.
 */
public abstract class QuickSort {
	
	/**
	 * Sort an array using QUICKSORT METHOD.
	 * @param values Array of values to be sorted.
	 * @param comparatorImpl SortComparator object bound to a
	 * specific data format. It implements the less / greater
	 * comparisons used for sorting.
	 */ 		
	static public void sort(Object[] values, 
							SortComparator comparatorImpl) {
		// An empty array gives bounds 0 and -1, and the recursive step returns on those at once.
		QuickSort.sort(values, 0, values.length - 1, 
					   comparatorImpl);	
	}
	
	/**
	 * Sort a List using QUICKSORT METHOD.
	 * @param values List of values to be sorted.
	 * @param comparatorImpl SortComparator object bound to a
	 * specific data format. It implements the less / greater
	 * comparisons used for sorting.
	 */ 		
	static public void sort(List values, 
							SortComparator comparatorImpl) {		
		Object[] valuesAsArray = new Object[values.size()];
		int i = 0;
							
		for (Iterator it = values.iterator(); it.hasNext(); ) {			
			valuesAsArray[i++] = it.next();
		}		
		// The list must support clear and add. If the comparator throws during the sort, the list
		// is left empty.
		values.clear();
	    
		QuickSort.sort(valuesAsArray, 0, valuesAsArray.length - 1, 
					   comparatorImpl);	
		
		for (i = 0; i < valuesAsArray.length; i++) {
			values.add(valuesAsArray[i]);
		}
	}
	
	/**
	 * Recursive portion of the quicksort algorithm.
	 */
	static private final void sort(Object[] values, int leftBound, int rightBound, 
								   SortComparator comparatorImpl) {	

		int left = leftBound;
		int right = rightBound;
		
		// Ranges of zero or one element are already sorted. Two elements need only one compare and
		// swap.
		if (left >= right) {
			return;
		}
        else if (left == (right - 1)) {
        	if (comparatorImpl.greater(values[left],
        							   values[right])) {
        		Object tmp = values[left];
        		values[left] = values[right];
        		values[right] = tmp;
            }
        	return;
        }
        			
		// The middle element becomes the pivot and is parked at the right end, so the scans can
		// move around it.
		Object partition = values[(left + right) / 2];
        values[(left + right) / 2] = values[right];
        values[right] = partition;
		
		while (left < right) {
			// The left scan stops at an element greater than the pivot, and the right scan stops
			// at one less than it. Elements equal to the pivot may end up on either side.
			while (comparatorImpl.lessOrEqual(values[left], 
											  partition) 
		           &&
		           left < right) {
				left++;
			}
			
			while (comparatorImpl.lessOrEqual(partition, 
											  values[right])  
				   &&
				   left < right) {
				right--;
			}
			
			if (left < right) {
				Object tmp = values[left];
				values[left] = values[right];
				values[right] = tmp;
			}
		}
		
		// The scans meet at right. The element found there moves to the pivot's parking slot, and
		// the pivot takes its final place.
		values[rightBound] = values[right];
		values[right] = partition;	
		
		// The pivot's position is left out of both halves, so each recursive call works on a
		// smaller range.
		sort(values, leftBound, left - 1, comparatorImpl);		
		sort(values, right + 1, rightBound, comparatorImpl);
	}
}
