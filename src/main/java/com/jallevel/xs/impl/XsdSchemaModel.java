/*
 * Builds an element-path model of an XML Schema and answers where a path stands relative to a
 * context path. A constructor resolves the root namespace's grammar through a Xerces schema loader
 * and walks the root element's complex content depth-first. Each element path gets one entry
 * holding its mandatory, repeating and simple flags plus pre-order and post-order numbers, with
 * repeated paths merged into one entry. Where an "any" wildcard meets a target path, the walk
 * loads that namespace's grammar and continues under the current path. Queries then read only
 * these entries and their order numbers.
 */
package com.jallevel.xs.impl;

import com.jallevel.logging.LoggerFactory;
import com.jallevel.xs.SchemaModel;
import com.jallevel.xs.SchemaModelPathAvailability;
import com.jallevel.xs.SchemaModelPathDescriptor;
import com.jallevel.xs.SchemaModelPathRelationship;
import com.jallevel.xs.XLocator;
import com.jallevel.xs.XLocatorStep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.xerces.impl.xs.XMLSchemaLoader;
import org.apache.xerces.util.EntityResolverWrapper;
import org.apache.xerces.xni.grammars.XSGrammar;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.apache.xerces.xs.XSWildcard;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xmldoc.NamespacePrefixMapper;
import xmldoc.util.EntityResolver;

class XsdSchemaModel implements SchemaModel {
	
	private static final Logger logger = LoggerFactory.getLogger("schemaModel");
		
	/**
	 * Keyed by element path without an attribute step; handleElement keeps at most one entry per
	 * path, merging repeats.
	 */
	private final Map<XLocator, Entry> entries = new HashMap<>();
	private final String namespace;
	
	private final String root;
	
	/**
	 * Set by handleElement to the entry with pre-order 1, the first element reached; stays null if
	 * the grammar or root element could not be found.
	 */
	private SchemaModelPathDescriptor rootPathDescriptor;
	
	/**
	 * Without a mapper or target path, path steps carry no prefix and wildcards are not followed.
	 */
	XsdSchemaModel(EntityResolver entityResolver, String namespace, String root) throws IOException, SAXException {
		this.namespace = namespace;
		this.root = root;
		createModelEntries(new RecursionContext(entityResolver, null, null));
	}
	
	/**
	 * The first step of the path supplies the root namespace, through the mapper, and the root
	 * name; the whole path is kept so wildcards can be followed along it.
	 */
	XsdSchemaModel(EntityResolver entityResolver, NamespacePrefixMapper mapper, XLocator path) throws IOException, SAXException {
		final XLocatorStep step = path.getStep(0);
		this.namespace = mapper.mapPrefixToNamespace(step.getPrefix());
		this.root = step.getName();
		createModelEntries(new RecursionContext(entityResolver, mapper, path));
	}
	
	/**
	 * Carries what every grammar load in one build needs, including a single schema loader
	 * configured with the resolver's external schema locations and entity resolution.
	 */
	private static final class RecursionContext {
		private static final String EXTERNAL_SCHEMA_LOCATION_PROPERTY = "http://apache.org/xml/properties/schema/external-schemaLocation";
		final EntityResolver entityResolver;
		final NamespacePrefixMapper mapper;
		final XLocator path;
		final XMLSchemaLoader loader;
		public RecursionContext(EntityResolver entityResolver,
				NamespacePrefixMapper mapper,
				XLocator path) {
			super();
			this.entityResolver = entityResolver;
			this.mapper = mapper;
			this.path = path;
			this.loader = new XMLSchemaLoader();
			loader.setProperty(EXTERNAL_SCHEMA_LOCATION_PROPERTY, entityResolver.getExternalSchemaLocations());
			loader.setEntityResolver(new EntityResolverWrapper(entityResolver));
		}
	}

	/**
	 * order[0] counts pre-order and order[1] post-order across every grammar loaded in this build.
	 */
	private void createModelEntries(RecursionContext recursionContext) throws IOException, SAXException {
		processGrammar(recursionContext, namespace, root, "", false, new int[2]);
		// The synthetic root entry sorts before every element in pre-order (0) and after every
		// element in post-order (Integer.MAX_VALUE), so a root context has seen every element
		// close.
		entries.put(XLocator.ROOT, new Entry(XLocator.ROOT, true, false, false, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private void processGrammar(RecursionContext recursionContext, String namespace, String root, String pathString, boolean repeating, int[] order) throws IOException, SAXException {
        // The namespace serves as both public and system id; if nothing resolves, that subtree
        // simply gets no entries.
        final InputSource inputSource = recursionContext.entityResolver.resolveEntity(namespace, namespace);
        if (inputSource == null) {
        	logger.severe("Could not resolve entity for namespace '" + namespace + "'");
        	return;
        }
        final XMLInputSource xmlInputSource = new XMLInputSource("", "/", "", inputSource.getByteStream(), null);
        final XSGrammar grammar = (XSGrammar)recursionContext.loader.loadGrammar(xmlInputSource);
		final XSModel xsModel = grammar.toXSModel();
		final XSElementDeclaration rootElement = xsModel.getElementDeclaration(root, namespace);
		if (rootElement == null) {
        	logger.warning("Could not find root element '" + root + "' in namespace '" + namespace + "'");
			return;
		}
		handleElement(recursionContext, rootElement, pathString, true, repeating, order);
	}
	/**
	 * An entry is both the descriptor of a path and, when returned as a relationship, the answer
	 * that the path is available in the context.
	 */
	private class Entry implements SchemaModelPathRelationship, SchemaModelPathDescriptor {

		final XLocator path;
		final boolean mandatory;
		final boolean repeating;
		final boolean simple;
		
		/**
		 * Pre-order numbers are taken on entering an element and post-order numbers after its
		 * children. Min values come from the first occurrence of the path and max values from the
		 * last, so one occurrence gives min equal to max.
		 */
		final int minPreOrder, maxPreOrder, minPostOrder, maxPostOrder;
		
		Entry(XLocator path, boolean mandatory, boolean repeating, boolean simple, int minPreOrder, int maxPreOrder, int minPostOrder, int maxPostOrder) {
			this.path = path;
			this.mandatory = mandatory;
			this.repeating = repeating;
			this.simple = simple;
			this.minPreOrder = minPreOrder;
			this.maxPreOrder = maxPreOrder;
			this.minPostOrder = minPostOrder;
			this.maxPostOrder = maxPostOrder;
		}

		@Override
		public String toString() {
			return "[" + path + ": " + (mandatory ? "mandatory" : "optional") + "/" + (repeating ? "repeating" : "unique") + "/" +  (simple ? "simple" : "complex") + ", " + 
					minPreOrder + "/" + maxPreOrder + ", " + minPostOrder + "/" + maxPostOrder + "]";
		}

		@Override
		public SchemaModelPathDescriptor getPathDescriptor() {
			return this;
		}

		@Override
		public SchemaModelPathAvailability getAvailability() {
			return SchemaModelPathAvailability.AVAILABLE_IN;
		}

		@Override
		public XLocator getPath() {
			return path;
		}

		@Override
		public boolean isMandatory() {
			return mandatory;
		}

		@Override
		public boolean isRepeating() {
			return repeating;
		}

		@Override
		public boolean isSimple() {
			return simple;
		}

		/**
		 * Recomputed on each call by scanning all entries with isSubPathOf; simple elements have
		 * no entries below them, so they return an empty set at once.
		 */
		@Override
		public Set<SchemaModelPathDescriptor> getChildren() {
			if (isSimple())
				return Collections.emptySet();
			
			final Set<SchemaModelPathDescriptor> result = new HashSet<>();
			for (Entry entry : entries.values())
				if (getPath().isSubPathOf(entry.getPath()))
					result.add(entry);
			return Collections.unmodifiableSet(result);
		}
		
	}

	/**
	 * Attribute steps are stripped, so an attribute path maps to its element's entry; returns null
	 * for a path with no entry.
	 */
	private Entry getEntry(XLocator path) {
		return entries.get(path.stripAttr());
	}

	@Override
	public SchemaModelPathDescriptor getRootPathDescriptor() {
		return rootPathDescriptor;
	}

	@Override
	public SchemaModelPathDescriptor findPathDescriptor(XLocator path) {
		return getEntry(path);
	}
	
	/**
	 * Expects the context and the resolved path to have entries. Returns the path's entry when it
	 * is available in the context, a wrapper marked AVAILABLE_BEFORE, or a forward relationship
	 * naming the nearest repeating context ancestor or else the common root.
	 */
	@Override
	public SchemaModelPathRelationship findPathRelationshipToContext(XLocator context, XLocator path) {
		
		// Handle writing an attribute at the current context level
		if (path.size() == 1 && path.isAttr())
			return getEntry(context);
		else if (path.isAttr()) {  // TODO This is a little wasteful, but keeps things simple
			// True when every non-attribute step is "..", which is answered with the context's own
			// entry.
			boolean turtles = true;
			for (XLocatorStep step : path.stripAttr().getSteps()) {
				if (!step.getName().equals("..")) {
					turtles = false;
					break;
				}
			}
			if (turtles)
				return getEntry(context);
		}
		
		path = path.stripAttr();

		final XLocator absolutePath = path.relativeTo(context);
		if (checkImmediateAvailability(context, path, absolutePath)) { // immediately available
			final Entry contextEntry = getEntry(context);
			final Entry pathEntry = getEntry(absolutePath);
			// When the context element starts no later in pre-order than the target, the entry
			// itself is returned and so reads as AVAILABLE_IN.
			if (contextEntry.minPreOrder <= pathEntry.minPreOrder)
				return pathEntry;
			return new SchemaModelPathRelationshipImpl(pathEntry, SchemaModelPathAvailability.AVAILABLE_BEFORE);
		}
		
		// TODO Make sure that the entire context path element isn't mandatory
		
		final XLocator commonRoot = context.commonRootWith(absolutePath);
		// The value taken from commonRoot is replaced just below: absolute paths scan from depth
		// 1, and relative paths from 1 + context.size() + path.top(). For context size 3 and top
		// -2 that gives 2.
		int endIndex = context.size();
		int startIndex = commonRoot.size();
		if (!path.isRelative())
			startIndex = 1;
		else
			startIndex = 1 + endIndex + path.top();
		
		// The first repeating context prefix in the scanned range wins, since moving forward past
		// it could mean crossing into another repetition.
		for (int index = startIndex; index <= endIndex; index++) {
			final Entry subPathEntry = getEntry(context.subPath(index));
			if (subPathEntry.isRepeating())
				return new SchemaModelPathRelationshipImpl(subPathEntry, SchemaModelPathAvailability.FORWARD_OF_REPEATING);
		}
		
		return new SchemaModelPathRelationshipImpl(getEntry(commonRoot), SchemaModelPathAvailability.FORWARD_OF_NON_REPEATING);
	}

	/**
	 * Decides whether every occurrence of the target has closed, in post-order, before the context
	 * first closes, at every depth the relative path climbs through.
	 */
	private boolean checkImmediateAvailability(XLocator context, XLocator path, XLocator absolutePath) {

		if (!absolutePath.equals(context) && absolutePath.isSubPathOf(context))
			return false;
		
		final Entry contextEntry = getEntry(context);
		final Entry pathEntry = getEntry(absolutePath);
		
		// Get the relative top of the provided path, if relative.
		// The context path gets adjusted based on this value.
		final int top = path.isRelative() ? -path.top() : context.size();
		
		// No levels climbed: compares the whole context with the target directly.
		if (top == 0)
			return contextEntry.minPostOrder >= pathEntry.maxPostOrder;
		
		// Context size 3 with one level climbed gives startIndex 3, so only depth 3 is compared.
		final int startIndex = 1 + context.size() - top;
		
		for (int index = startIndex; index <= context.size() && index <= absolutePath.size(); index++) {
			final Entry contextSubPathEntry = getEntry(context.subPath(index));
			final Entry pathSubPathEntry = getEntry(absolutePath.subPath(index));
			// A shared prefix that repeats means the target could belong to another repetition, so
			// it is not counted as available.
			if (contextSubPathEntry == pathSubPathEntry)
				if (pathSubPathEntry.isRepeating())
					return false;
			if (contextSubPathEntry.minPostOrder < pathSubPathEntry.maxPostOrder)
				return false;
		}
		
		return true;
	}
	
	private static class SchemaModelPathRelationshipImpl implements SchemaModelPathRelationship {
		
		private final SchemaModelPathDescriptor pathDescriptor;
		private final SchemaModelPathAvailability availability;
		
		SchemaModelPathRelationshipImpl(SchemaModelPathDescriptor pathDescriptor, SchemaModelPathAvailability availability) {
			this.pathDescriptor = pathDescriptor;
			this.availability = availability;
		}

		@Override
		public SchemaModelPathDescriptor getPathDescriptor() {
			return pathDescriptor;
		}

		@Override
		public SchemaModelPathAvailability getAvailability() {
			return availability;
		}
		
	}

	/**
	 * Assigns this element's pre-order number before descending into its model group and its
	 * post-order number after, then stores or merges its entry.
	 */
	private void handleElement(RecursionContext recursionContext, XSElementDeclaration element, String pathString, boolean mandatory, boolean repeating, int[] order) throws IOException, SAXException {
		
		String prefix = "";
		if (recursionContext.mapper != null) {
			// A namespace the mapper has no prefix for gives an unprefixed step.
			prefix = recursionContext.mapper.mapNamespaceToPrefix(element.getNamespace());
			if (prefix == null)
				prefix = "";
			else
				prefix = prefix + ":";
		}
		
		pathString = pathString + '/' + prefix + element.getName();
		final XLocator path = XLocator.create(pathString);
		int minPreOrder = ++order[0];
		int maxPreOrder = minPreOrder;

		final XSTypeDefinition type = element.getTypeDefinition();
		final boolean simple = type.getTypeCategory() == XSTypeDefinition.SIMPLE_TYPE;

		if (!simple) { // i.e. complex type
			final XSComplexTypeDefinition complexType = (XSComplexTypeDefinition)type;
			XSParticle particle = complexType.getParticle();
			if (particle != null) {
				final XSTerm term = particle.getTerm();
				// Only model-group content yields children. A null particle or any other term
				// leaves the element without entries below it. The group's own occurrence bounds
				// pass down to its children.
				if (term instanceof XSModelGroup)
					handleGroup(recursionContext, (XSModelGroup)term, pathString, path, particle.getMinOccurs() > 0,
							particle.getMaxOccursUnbounded() || particle.getMaxOccurs() > 1, order);
			}
		}
		
		int minPostOrder = ++order[1];
		int maxPostOrder = minPostOrder;
		
		// A path seen before keeps its earliest min numbers and becomes repeating. For b occurring
		// twice, with pre 2 and post 1 then pre 3 and post 2, the merged entry holds pre 2/3 and
		// post 1/2.
		Entry entry = getEntry(path);
		if (entry != null) {
			minPreOrder = entry.minPreOrder;
			minPostOrder = entry.minPostOrder;
			mandatory |= entry.mandatory;
			repeating = true;
		}
		
		entry = new Entry(path, mandatory, repeating, simple, minPreOrder, maxPreOrder, minPostOrder, maxPostOrder);
		entries.put(path, entry);
		// Only the first element handled can get pre-order 1, because order[0] starts at 0 and the
		// root entry is added after the walk.
		if (entry.minPreOrder == 1)
			rootPathDescriptor = entry;
	}

	/**
	 * Nested groups add no path step; their particles' elements attach to the same parent path.
	 */
	private void handleGroup(RecursionContext recursionContext, XSModelGroup group, String pathString, XLocator path, boolean mandatory, boolean repeating, int[] order) throws IOException, SAXException {
		final XSObjectList particles = group.getParticles();
		for (int i = 0; i < particles.getLength(); i++) {
			final XSObject item = particles.item(i);
			if (!(item instanceof XSParticle))
				continue;
			final XSParticle subParticle = (XSParticle)item;
			// Mandatory needs minOccurs above 0 here and in every enclosing group, and no choice
			// between several particles.
			final boolean subMandatory = mandatory && subParticle.getMinOccurs() > 0
					&& (group.getCompositor() != XSModelGroup.COMPOSITOR_CHOICE || particles.getLength() == 1);
			// Repetition in any enclosing group makes every descendant repeating.
			final boolean subRepeating = repeating | (subParticle.getMaxOccursUnbounded() || subParticle.getMaxOccurs() > 1);
			final XSTerm subTerm = subParticle.getTerm();
			if (subTerm instanceof XSElementDeclaration)
				handleElement(recursionContext, (XSElementDeclaration)subTerm, pathString, subMandatory, subRepeating, order);
			else if (subTerm instanceof XSModelGroup)
				handleGroup(recursionContext, (XSModelGroup)subTerm, pathString, path, subMandatory, subRepeating, order);
			else if (subTerm instanceof XSWildcard)
				handleWildcard(recursionContext, (XSWildcard)subTerm, pathString, path, subRepeating, order);
		}
	}
	
	
	/**
	 * Follows a wildcard only when a target path exists and reaches deeper than the current
	 * element, and only for the unrestricted "any" constraint.
	 */
	private void handleWildcard(RecursionContext recursionContext, XSWildcard wildcard, String pathString, XLocator path, boolean repeating, int[] order) throws IOException, SAXException {
		if (recursionContext.mapper == null || recursionContext.path == null)
			return;
		
		if (recursionContext.path.size() <= path.size())
			return;
		
		if (wildcard.getConstraintType() == XSWildcard.NSCONSTRAINT_ANY) {
			// The step at index path.size() is the one just below the current element: for a
			// target /x:a/y:b at current depth 1, y:b is loaded with y's namespace as the grammar
			// and b as its root.
			final XLocatorStep step = recursionContext.path.getStep(path.size());
			processGrammar(recursionContext, recursionContext.mapper.mapPrefixToNamespace(step.getPrefix()), step.getName(), pathString, repeating, order);
		}
		
		// TODO handle other wildcard variations as needed
		
	}

	/**
	 * Lists entries by first pre-order number, so the synthetic root (0) comes first and elements
	 * follow in the order first reached.
	 */
	@Override
	public String toString() {
		final List<Entry> list = new ArrayList<>(entries.values());
		Collections.sort(list, new Comparator<Entry>() {
			@Override
			public int compare(Entry e1, Entry e2) {
				return e1.minPreOrder - e2.minPreOrder;
			}
		});
		final StringBuilder b = new StringBuilder();
		b.append("{" + namespace + "}" + root + "\n");
		for (Entry entry : list)
			b.append(entry).append('\n');
		return b.toString();
	}
	
}
