/*
 * Orders descriptors by last-modified date through a null-tolerant comparison: direction 1
 * reverses the order, and any other direction keeps it.
 */
package validationResponse.output;

import com.jallevel.util.ObjectUtil;
import com.jallevel.util.ReversibleComparator;

class LastModifiedComparator implements ReversibleComparator<ArtefactVersionDescriptor> {
	private final int multiplier;

	public LastModifiedComparator(int direction) {
		this.multiplier = direction == 1 ? -1 : +1;
	}

	public int compare(ArtefactVersionDescriptor o1, ArtefactVersionDescriptor o2) {
		return ObjectUtil.nullSafeCompare( o1.getLastModifiedDate(), o2.getLastModifiedDate() ) * multiplier;
	}
}
