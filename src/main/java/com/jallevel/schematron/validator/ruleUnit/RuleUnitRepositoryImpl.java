package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.AbstractRuleUnit;
import com.jallevel.schematron.validator.artefacts.Artefact;
import com.jallevel.schematron.validator.artefacts.ArtefactProcessor;
import com.jallevel.schematron.validator.artefacts.ArtefactRepository;
import com.jallevel.schematron.validator.artefacts.ArtefactServiceDecorator;
import com.jallevel.schematron.validator.artefacts.ArtefactVersion;
import com.jallevel.schematron.validator.artefacts.FileArtefactRepository;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

/**
 * {@link RuleUnitRepository} implementation.
 */
public class RuleUnitRepositoryImpl implements RuleUnitRepository {

	private final static Logger logger = Logger.getLogger("RuleUnitRepository");

	private final ArtefactRepository artefactRepository;

	/**
	 * Single-arg REPOSITORY REFERENCE constructor.
	 *
	 * @param artefactRepository    The artefact repository to use.
	 */
	public RuleUnitRepositoryImpl(ArtefactRepository artefactRepository) {
		this.artefactRepository = artefactRepository;
	}


	/**
	 * Single-arg (FILE ARTEFACT) constructor.
	 *
	 * @param dirsToSearch  The set of directories to search for files.
	 */
	public RuleUnitRepositoryImpl(Set<File> dirsToSearch) throws IOException {
		this.artefactRepository = new FileArtefactRepository(dirsToSearch);
	}


	/**
     * Compute the rule units used in the project.
     *
     * These are composed of:
     * <ul>
     * <li>Pairs of xsd/sch files.</li>
     * <li>All unmatched xsd files.</li>
     * <li>All unmatched sch files.</li>
     * <li>All rloc files.</li>
     * </ul>
     *
     * @return The set of rule units.
     */
	@Override
	public Set<RuleUnit> getRuleUnits() {
		// Sorting is by case-sensitive file suffix. Artefacts ending in anything other than .xsd,
		// .sch or .rloc are ignored.
		Set<Artefact> artefacts = this.artefactRepository.getArtefacts();
		Set<Artefact> schemas = new HashSet<Artefact>();
		Set<Artefact> schematrons = new HashSet<Artefact>();
		Set<Artefact> relativeLocators = new HashSet<Artefact>();

		for (Artefact artefact : artefacts) {
			if (artefact.getName().endsWith(".xsd")) {
				schemas.add(artefact);
			} else if (artefact.getName().endsWith(".sch")) {
				schematrons.add(artefact);
			} else if (artefact.getName().endsWith(".rloc")) {
				relativeLocators.add(artefact);
			}
		}

		return makeRuleUnits(schemas, schematrons, relativeLocators);
	}

	/**
	 * Make the rule units from a set of schemas, schematrons and relative locators. Rule units are
	 * a) pairs of schemas and schematrons with the same service and version, b) unmatched schemas,
	 * c) unmatched schematrons and d) relative locators.
	 * 
	 * @param schemas          The set of schemas.
	 * @param schematrons      The set of schematrons.
	 * @param relativeLocators The set of relative locators.
	 * @return                 The set of rule units.
	 */
	private Set<RuleUnit> makeRuleUnits(Set<Artefact> schemas, Set<Artefact> schematrons,
			Set<Artefact> relativeLocators) {
		// A HashSet, so the order of units is unspecified. processRuleUnits visits them in that
		// order.
		Set<RuleUnit> result = new HashSet<RuleUnit>();
		
		// A mapping of namespace to artefact location is maintained here so duplicate
		//  namespace declarations can be spotted.
		HashMap<String, Artefact> usedNamespaces = new HashMap<String, Artefact>();

		// pairs of xsd/sch files
		Set<ArtefactServiceDecorator> decoratedSchemas = ArtefactServiceDecorator.decorateArtefacts(schemas);
		// Pairing removes matched items from both decorated sets through their iterators. What is
		// left afterwards are the unmatched ones, so these sets must support removal.
		Set<ArtefactServiceDecorator> decoratedSchematrons = ArtefactServiceDecorator.decorateArtefacts(schematrons);

		// Each schematron pairs with at most one schema. If several schemas share its service and
		// version, iteration order decides which one.
		for (Iterator<ArtefactServiceDecorator> schematronIterator = decoratedSchematrons.iterator(); schematronIterator.hasNext(); ) {			
			ArtefactServiceDecorator schematron = schematronIterator.next();
			for (Iterator<ArtefactServiceDecorator> schemaIterator = decoratedSchemas.iterator(); schemaIterator.hasNext(); ) {
				ArtefactServiceDecorator schema = schemaIterator.next();
				// Match schemas to schematrons by service and version
				ArtefactVersion schemaVersion = schema.getVersion();
				ArtefactVersion schematronVersion = schematron.getVersion();
				if (schema.getService().equals(schematron.getService()) &&
						schemaVersion.equals(schematronVersion)) {

					PairedRuleUnit newRuleUnit = new PairedRuleUnit(
							schema.getArtefact(), schematron.getArtefact(),
							schema.getService(), schemaVersion);
					
					// Added here only when no unit with the same service and namespace exists. On
					// a conflict, detectConflict has already added it if it ranks higher.
					if (!detectConflict(result, newRuleUnit))
						result.add(newRuleUnit);
					
					// Both are removed even when the pair lost a conflict, so neither falls
					// through to the unmatched passes below.
					schemaIterator.remove();
					schematronIterator.remove();
					
					// Namespace mapping and declaration bookkeeping starts here
					//  -finding and handling multiple namespace declarations
					String namespace = schema.getArtefact().getNamespace().getNamespace();
					// Two pairs may declare the same namespace only if their schemas have the same
					// name. Otherwise the whole computation fails with an exception.
					if (usedNamespaces.containsKey(namespace)) {
						Artefact previousArtefact = usedNamespaces.get(namespace);
						if (!previousArtefact.getName().equals(schema.getArtefact().getName())) {
							// A namespace may only be declared by one schema/schematron pair
							throw new RuntimeException(
								"Namespace " + namespace + " has been declared in multiple " +
								"schema/schematron pairs"
							);
						}
					}
					// Update namespace declaration bookkeeping
					usedNamespaces.put(namespace, schema.getArtefact());
					
					// Required: a second match would call schematronIterator.remove() again for
					// the same element, which throws IllegalStateException.
					break;
				}
			}
		}
	
		// An unmatched schema whose namespace is already claimed by a pair is dropped rather than
		// added.
		for (ArtefactServiceDecorator decoratedSchema : decoratedSchemas) {
			String namespace = decoratedSchema.getArtefact().getNamespace().getNamespace();
			if (!usedNamespaces.containsKey(namespace)) {
				// This schema has no namespace declaration by a matched schema/schematron pair
				//  -so lets add it
				SchemaRuleUnit newRuleUnit = 
						new SchemaRuleUnit(decoratedSchema.getArtefact(),
								decoratedSchema.getService(), decoratedSchema.getVersion());
				
				if (!detectConflict(result, newRuleUnit))
					result.add(newRuleUnit);
			}
		}

		// Unmatched schematrons skip conflict checking; only the set's own equality removes
		// duplicates.
		for (ArtefactServiceDecorator decoratedSchematron : decoratedSchematrons)
			result.add(new SchematronRuleUnit(decoratedSchematron.getArtefact(), decoratedSchematron.getService(), decoratedSchematron.getVersion()));

		// Relative locators are added last, also without conflict checks.
		for (Artefact rlocArtefact : relativeLocators)
			result.add(new RelativeLocatorRuleUnit(rlocArtefact));


		return result;
	}
	

	/**
	 * Add the RuleUnit defined by newRuleUnit to the result set, taking into consideration
	 * redundancy.
	 * 
	 * @param result The currently established set of RuleUnits.
	 * @param newRuleUnit The next RuleUnit to add to the result set, subject to redundancy checking.
	 * @return Flag as to whether a conflict was detected.  This will be true if result already
	 *            held a RuleUnit with the same service name and namespace; in that case
	 *            newRuleUnit has been added only if it compared higher than that RuleUnit.
	 */
	private boolean detectConflict(Set<RuleUnit> result, AbstractRuleUnit newRuleUnit) {
		// When a conflict is found and the new unit does not compare higher, it is not added at
		// all, because the caller adds only when there is no conflict.
		boolean conflict = false;
		
		// Redundancy checking starts here
		//  -The real (non-redundant) RuleUnit is the one that compares higher
		Iterator<RuleUnit> resultsIter = result.iterator();
		while (resultsIter.hasNext()) {
			// For each existing result element, determine relationship to newRuleUnit
			RuleUnit resultEntry = resultsIter.next();				
			
			if (newRuleUnit.getServiceName().equals(resultEntry.getServiceName()) && 
					newRuleUnit.getNamespace().equals(resultEntry.getNamespace())) {
				
				conflict = true;
				
				if (newRuleUnit.compareTo(resultEntry) > 0) {
					// Now we remove the old RuleUnit and add the new one
					resultsIter.remove();
					// Adding to the set invalidates the iterator, so the loop must end right here.
					// Only the first lower-ranked match is replaced.
					result.add(newRuleUnit);
					
					// We can exit this internal loop as the new entry is already inserted
					break;
				}
			}
		}
		return conflict;
	}


	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository#getChecksum()
	 */
	@Override
	public long getChecksum() {
		return artefactRepository.getChecksum();
	}


	/**
	 * @see com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository#processRuleUnits(com.jallevel.schematron.validator.ruleUnit.RuleUnitProcessor)
	 */
	@Override
	public void processRuleUnits(RuleUnitProcessor processor) throws IOException {
		// The rule units are recomputed from the repository on every call.
		for (RuleUnit ruleUnit : getRuleUnits()) {
			ruleUnit.process(processor);
		}
	}

	@Override
	public void processArtefacts(ArtefactProcessor processor) {
		artefactRepository.processArtefacts(processor);
	}

}
