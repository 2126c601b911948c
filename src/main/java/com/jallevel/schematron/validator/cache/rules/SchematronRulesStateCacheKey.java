package com.jallevel.schematron.validator.cache.rules;

import com.jallevel.schematron.validator.artefacts.ArtefactVersionManifestBuilder;
import com.jallevel.schematron.validator.ruleUnit.RuleUnitRepository;
import com.jallevel.util.HashCode;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Schematron-specific implementation of the RulesStateCacheKey interface.
 * The directories to search act as the key in the cache lookup process.
 */
public class SchematronRulesStateCacheKey implements RulesStateCacheKey {

    /**
     * Equality and hashCode depend only on this set, not on the repository or the factory.
     */
    private final Set<File> dirsToSearch = new HashSet<File>();
    private final int hashCode;
    private RuleUnitRepository ruleUnitRepository;
    private RuleUnitRepositoryFactory repositoryFactory = new RuleUnitRepositoryImplFactory();

    /**
     * Constructor, with no directories to search.
     */
    public SchematronRulesStateCacheKey() {
        // Empty set, so all keys built this way are equal and share one cache slot.
        hashCode = calculateHashCode();
    }

    /**
     * Constructor, to use the specified folder names
     *
     * @param schematronFileDirpath The path to the folder with the Schematron
     * files
     * @param schemaFileDirpath The path to the folder with the Schema files
     */
    public SchematronRulesStateCacheKey(String schematronFileDirpath, String schemaFileDirpath) {
        // Held as a set, so the order of the two arguments does not affect equality. Passing the
        // same path twice gives a one-element key.
        dirsToSearch.add(new File(schematronFileDirpath));
        dirsToSearch.add(new File(schemaFileDirpath));
        hashCode = calculateHashCode();
    }

    private int calculateHashCode() {
        int result = 23;
        // Computed once at construction. It stays valid only while dirsToSearch is unchanged.
        result = HashCode.hash(result, dirsToSearch);
        return result;
    }

    @Override
    public RuleUnitRepository getRuleUnitRepository() {
        return ruleUnitRepository;
    }

    @Override
    public void refreshRepository() throws RulesStateCacheException {
        try {
            // Each call replaces the repository; IOException is rethrown as
            // RulesStateCacheException.
            ruleUnitRepository = repositoryFactory.makeRepository(dirsToSearch);
        } catch (IOException ioEx) {
            throw new RulesStateCacheException(ioEx);
        }
    }

    @Override
    public void setRuleUnitRepositoryFactory(RuleUnitRepositoryFactory repositoryFactory){
        // Takes effect at the next refreshRepository.
        this.repositoryFactory = repositoryFactory;
    }       
  
    
    

    /**
     * Accessor method for the dirsToSearch field
     *
     * @return
     */
    public Set<File> getDirsToSearch() {
        // Returns the live set that equality is based on. Callers must not modify it, or the
        // stored hashCode no longer matches equals.
        return dirsToSearch;
    }

    /**
     * Method that 'tells' this SchematronRulesStateCacheKey object to return a
     * new ArtefactVersionManifestBuilder set up with the correct directory
     *
     * @return ArtefactVersionManifestBuilder Builder object, correctly set up
     * to make manifest
     */
    public ArtefactVersionManifestBuilder createVersionManifestBuilder() {
        ArtefactVersionManifestBuilder manifestBuilder = new ArtefactVersionManifestBuilder();
        // The manifest records the same directories that make up this key.
        manifestBuilder.setDirsSearched(dirsToSearch);
        return manifestBuilder;
    }

    /**
     * Note, equals and hashCode are overriden so that instances of
     * SchematronRulesStateCacheKey can match each other, based on the dirsToSearch
     * values.
     *
     * @return
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals this one and equals
        // stays symmetric.
        if (o == null || !(o.getClass() == getClass())) {
            return false;
        }
        SchematronRulesStateCacheKey other = (SchematronRulesStateCacheKey) o;
        return dirsToSearch.equals(other.dirsToSearch);
    }
}
