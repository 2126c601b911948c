package com.jallevel.schematron.validator.ruleUnit;

import com.jallevel.schematron.validator.artefacts.Artefact;

import java.io.IOException;

/**
 * Interface for processing rules.
 */
public interface RuleUnitProcessor {

    /**
     * Process a schema.
     *
     * @param ruleUnit      The rule unit containing the schema being processed.
     * @param schemaArtefact The artefact containing the schema.
     */
    void processSchema(RuleUnit ruleUnit, Artefact schemaArtefact) throws IOException;

    /**
     * Process a schematron.
     *
     * @param ruleUnit      The rule unit containing this schematron.
     * @param schematronArtefact The artefact containing the schematron.
     */
    void processSchematron(RuleUnit ruleUnit, Artefact schematronArtefact) throws IOException;

    /**
     * Process a relative locator.
     *
     * @param ruleUnit      The rule unit containing this relative locator.
     * @param rlocArtefact  The artefact containing the relative locator.
     */
    void processRelativeLocator(RuleUnit ruleUnit, Artefact rlocArtefact) throws IOException;
}
