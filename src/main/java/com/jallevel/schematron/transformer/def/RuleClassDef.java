/*
 * Groups the RuleDefs that are generated into one Java class, naming it from a package and a major
 * and minor class name, and answers for the whole group by scanning every rule for complex paths
 * and required expression locators. Namespaces come from the BindingContext, and problem reporting
 * goes through the pattern's DefinitionContext to the transformer's context, so patternDef and
 * bindingContext must be set before those methods are called.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.schematron.transformer.AbstractCompilableClass;
import com.jallevel.schematron.transformer.BindingContext;
import com.jallevel.schematron.transformer.CompilerProblem;
import com.jallevel.schematron.transformer.DefinitionContext;
import com.jallevel.xs.XLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuleClassDef
		extends AbstractCompilableClass
{

	private PatternDef patternDef;
	private String javaPackageName;
	private String javaClassNameMajor;
	/**
	 * Defaults to "" so getClassName never inserts "null" for the minor part.
	 */
	private String javaClassNameMinor = "";
	private final List<RuleDef> ruleDefs = new ArrayList<>();
	private BindingContext bindingContext;
	private boolean useNewClassTemplate = false;

	public RuleClassDef()
	{
		super();
	}

	public boolean hasComplexPaths()
	{
		// Stops at the first rule reporting complex paths; an empty rule list gives false.
		boolean result = false;
		for (RuleDef ruleDef : ruleDefs) {
			if (ruleDef.hasComplexPaths()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public Set<String> getApplicableNamespaces()
	{
		return bindingContext.getApplicableNamespaces();
	}

	public BindingContext getBindingContext()
	{
		return bindingContext;
	}

	public void setBindingContext(BindingContext bindingContext)
	{
		this.bindingContext = bindingContext;
	}

	public DefinitionContext getContext()
	{
		return patternDef.getContext();
	}

	public PatternDef getPatternDef()
	{
		return patternDef;
	}

	public void setPatternDef(PatternDef patternDef)
	{
		this.patternDef = patternDef;
	}

	public String getJavaPackageName()
	{
		return javaPackageName;
	}

	public void setJavaPackageName(String javaPackageName)
	{
		this.javaPackageName = javaPackageName;
	}

	public String getJavaClassNameMajor()
	{
		return javaClassNameMajor;
	}

	public void setJavaClassNameMajor(String javaClassNameMajor)
	{
		this.javaClassNameMajor = javaClassNameMajor;
	}

	public String getJavaClassNameMinor()
	{
		return javaClassNameMinor;
	}

	public void setJavaClassNameMinor(String javaClassNameMinor)
	{
		this.javaClassNameMinor = javaClassNameMinor;
	}

	public List<RuleDef> getRuleDefs()
	{
		return ruleDefs;
	}

	public void addRuleDef(RuleDef ruleDef)
	{
		// Unlike PatternDef.addRuleDef this does not renumber the rule, which keeps the ordinal
		// and id it already has.
		ruleDefs.add(ruleDef);
	}

	@Override
	public String getPackageName()
	{
		return javaPackageName;
	}

	@Override
	public String getClassName()
	{
		// E.g. major "Order" and minor "" give "OrderRule"; minor "2" gives "OrderRule2".
		return javaClassNameMajor + "Rule" + javaClassNameMinor;
	}

	public void raiseProblem(CompilerProblem.Category category, String message)
	{
		// Passes this class as the problem's owner, so the problem can later be listed for this
		// class by listProblems.
		getContext().getTransformer().getContext().raiseProblem(this, category, message);
	}

	public void raiseProblem(CompilerProblem.Category category, String message, Throwable cause)
	{
		getContext().getTransformer().getContext().raiseProblem(this, category, message, cause);
	}

	public void clearProblems()
	{
		// Calls clearProblems with no owner argument, unlike raiseProblem and listProblems.
		getContext().getTransformer().getContext().clearProblems();
	}

	@Override
	public List<CompilerProblem> listProblems()
	{
		return getContext().getTransformer().getContext().listProblems(this);
	}

	public void setUseNewClassTemplate(boolean useNewClassTemplate)
	{
		this.useNewClassTemplate = useNewClassTemplate;
	}

	public boolean useNewClassTemplate()
	{
		return this.useNewClassTemplate;
	}

	/**
	 * Return a set of all the xLoc-s of expressions that are needed to perform the validation in the
	 * rules of this class.
	 */
	public Set<XLocator> getRequiredExpressionXLocs()
	{
		// A fresh set on each call; locators shared by several rules appear once, as decided by
		// XLocator equality.
		Set<XLocator> requiredExpressionXLocs = new HashSet<>();
		for (RuleDef ruleDef : ruleDefs) {
			requiredExpressionXLocs.addAll(ruleDef.getRequiredExpressionXLocs());
		}
		return requiredExpressionXLocs;
	}

}
