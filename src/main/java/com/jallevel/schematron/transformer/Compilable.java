package com.jallevel.schematron.transformer;

import java.util.List;
import java.util.Set;

/**
 * Represents something that can be compiled by the Schematron compiler
 */
public interface Compilable {
    /**
     * Problems raised against this compilable.
     */
    public List<CompilerProblem> listProblems();
    public Set<String> getApplicableNamespaces();
}
