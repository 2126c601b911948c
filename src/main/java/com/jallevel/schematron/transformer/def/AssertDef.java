package com.jallevel.schematron.transformer.def;

import com.jallevel.schematron.transformer.BindingGenerator2;
import com.jallevel.xs.XLocator;
import com.jallevel.xslt2java.expression.Expression;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An assert (negate true) or a report (negate false) of a rule.
 */
public class AssertDef
{
	// numbers the asserts that have no id
	private static final AtomicInteger anonymousCount = new AtomicInteger();

	private String id;
	private String test;
	private String diagnostics;
	private String defaultMessage;
	private boolean negate;
	private int ordinal;
	private Expression expression;
	private String errorCode;
	private String message;
	private String debugMessage;
	private String javaId;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTest()
	{
		return test;
	}

	public void setTest(String test)
	{
		this.test = test;
	}

	/**
	 * Space-separated diagnostic ids, or null.
	 */
	public String getDiagnostics()
	{
		return diagnostics;
	}

	public void setDiagnostics(String diagnostics)
	{
		this.diagnostics = diagnostics;
	}

	public void setDefaultMessage(String defaultMessage)
	{
		this.defaultMessage = defaultMessage;
	}

	public boolean isNegate()
	{
		return negate;
	}

	public void setNegate(boolean negate)
	{
		this.negate = negate;
	}

	public void setOrdinal(int ordinal)
	{
		this.ordinal = ordinal;
	}

	public Expression getExpression()
	{
		return expression;
	}

	public void setExpression(Expression expression)
	{
		this.expression = expression;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getDebugMessage()
	{
		return debugMessage;
	}

	public void setDebugMessage(String debugMessage)
	{
		this.debugMessage = debugMessage;
	}

	/**
	 * The id with every character outside [A-Za-z0-9_] replaced by '_'; "anon" + a number when
	 * there is no id. Fixed at the first call.
	 */
	public String getJavaId()
	{
		if (javaId == null) {
			javaId = id == null || id.isEmpty() ? "anon" + anonymousCount.incrementAndGet()
					: id.replaceAll("[^A-Za-z0-9_]", "_");
		}
		return javaId;
	}

	public boolean hasComplexPaths()
	{
		return expression != null && expression.hasComplexPaths();
	}

	/**
	 * The locators of the paths the translated test needs; empty before translation.
	 */
	public Set<XLocator> getRequiredExpressionXLocs()
	{
		return expression == null ? new HashSet<XLocator>()
				: BindingGenerator2.makeXLocators(expression.requiredLocationPaths());
	}

	@Override
	public String toString()
	{
		return "Assert: id='" + id + "' test='" + test + "' negate=" + negate + " ordinal=" + ordinal + "\n";
	}
}
