/*
 * Describes one artefact version by full name and last-modified date, and hands out comparators
 * for sorting such descriptors. getComparator builds a FullNameComparator or
 * LastModifiedComparator the first time an (id, direction) pair is requested and stores it in a
 * static ComparatorMap, so later calls with the same pair get the same instance. Equality and
 * hashing both use the name and the date together.
 */
package validationResponse.output;

import com.jallevel.util.ComparatorMap;
import com.jallevel.util.HashCode;
import com.jallevel.util.ObjectUtil;

import java.util.Comparator;
import java.util.Date;

public class ArtefactVersionDescriptor {
	public static final int FULL_NAME_ID = 0;
	public static final int LAST_MODIFIED_ID = 1;

	private static ComparatorMap<ArtefactVersionDescriptor> COMPARATOR_MAP =
		new ComparatorMap<ArtefactVersionDescriptor>();

	/**
	 * Any id other than LAST_MODIFIED_ID falls back to sorting by full name. For example, id 7
	 * with direction 0 gives a name comparator in natural order, cached under id 7.
	 */
	public static Comparator<ArtefactVersionDescriptor> getComparator (int id, int direction) {
		Comparator<ArtefactVersionDescriptor> comparator = COMPARATOR_MAP.get( id, direction );
		if (comparator == null) {
			switch ( id ) {
				case LAST_MODIFIED_ID:
					comparator = new LastModifiedComparator( direction );
					break;
				default:
					comparator = new FullNameComparator( direction );
					break;
			}
			COMPARATOR_MAP.add( id, direction, comparator );
		}
		return comparator;
	}

	private final String fullName;
	private final Date lastModified;

	/**
	 * Computed once in the constructor, which works because both inputs are final and never
	 * change.
	 */
	private final int hashCode;

	public ArtefactVersionDescriptor(String fullName, Date lastModified) {
		this.fullName = fullName;
		this.lastModified = lastModified;
		this.hashCode = calculateHashCode();
	}

	public Date getLastModifiedDate() {
		return lastModified;
	}

	public String getFullName() {
		return fullName;
	}

	private int calculateHashCode() {
		int result = 23;
		result = HashCode.hash( result, fullName );
		result = HashCode.hash( result, lastModified );
		return result;
	}

	public int hashCode() {
		return hashCode;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null || o.getClass() != getClass()) return false;
		ArtefactVersionDescriptor other = (ArtefactVersionDescriptor) o;
		// fullName is dereferenced directly, so equals expects it to be non-null, while
		// lastModified may be null on either side.
		return fullName.equals( other.fullName )
				&& ObjectUtil.nullSafeEquals( lastModified, other.lastModified );
	}
}
