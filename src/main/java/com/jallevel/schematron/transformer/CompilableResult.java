/*
 * Collects the units produced by compilation and the problems raised against them, grouped per
 * target object. listProblems returns null for a target that has no problems. clear empties only
 * the compilable list, while clearProblems empties the problem map.
 */
package com.jallevel.schematron.transformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CompilableResult {

    private final List<Compilable> compilables = new ArrayList<Compilable>();
    /**
     * The map is keyed by identity, so two targets that are equal but distinct objects keep
     * separate lists. A null target is also a valid key.
     */
    private final Map<Object, List<CompilerProblem>> problems = new IdentityHashMap<Object, List<CompilerProblem>>();

    public void addCompilable(Compilable compilable) {
        compilables.add(compilable);
    }

    public void clear() {
        compilables.clear();
    }

    public Collection<Compilable> getCompilables() {
        return Collections.unmodifiableList(compilables);
    }

    void raiseProblem(CompilerProblem problem) {
        List<CompilerProblem> problemList = problems.get(problem.getTarget());
        if (problemList == null) {
            problemList = new LinkedList<CompilerProblem>();
            problems.put(problem.getTarget(), problemList);
        }
        problemList.add(problem);
    }

    public List<CompilerProblem> listProblems(Object target) {
        return problems.get(target);
    }

    public Map<Object, List<CompilerProblem>> getCompilerProblemMap() {
        return problems;
    }

    public void clearProblems() {
        problems.clear();
    }
}
