/*
 * Orders descriptors by full name: direction 1 reverses the natural String order, and any other
 * value keeps it.
 */
package validationResponse.output;

import com.jallevel.util.ReversibleComparator;

class FullNameComparator implements ReversibleComparator<ArtefactVersionDescriptor> {

	private final int multiplier;

	FullNameComparator (int direction) {
		this.multiplier = direction == 1 ? -1 : +1;
	}

	public int compare(ArtefactVersionDescriptor o1, ArtefactVersionDescriptor o2) {
		return o1.getFullName().compareTo( o2.getFullName() ) * multiplier;
	}
}
