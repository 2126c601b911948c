/*
 * Turns XPath expression text into Expression trees. It parses with the ANTLR-generated lexer and
 * parser, then rewrites the tree to a fixed point with a transformer loaded from the
 * XPathToJava.txform resource. When optimizations are on, it rewrites again with the
 * Optimizations.txform transformer plus three coded optimizations. Both transformers are static
 * and shared by all instances, while each translator keeps only its TranslationContext and the
 * optimization switch. The expression is rewritten before its supporting statements, using the
 * same modifier.
 */
package com.jallevel.xslt2java;

import com.jallevel.xslt2java.expression.Expression;
import com.jallevel.xslt2java.expression.ExpressionModifier;
import com.jallevel.xslt2java.expression.LocationPathCatalog;
import com.jallevel.xslt2java.statement.Statement;
import com.jallevel.xslt2java.transformer.ExpressionTransformer;
import com.jallevel.xslt2java.transformer.Transformation;
import com.jallevel.xslt2java.transformer.optimizations.CountMatchPrecedingOpt;
import com.jallevel.xslt2java.transformer.optimizations.MatchPrecedingOpt;
import com.jallevel.xslt2java.transformer.optimizations.ReWriteLanguageAttribute;
import com.jallevel.xslt2java.xpath.LocationPath;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

public class XPathToJavaTranslator {
	private final TranslationContext translationContext;
	private final boolean performOptimizations;
	private final static ExpressionTransformer XPATH_TO_JAVA_TRANSFORMER = new ExpressionTransformer(
			XPathToJavaTranslator.class.getResourceAsStream("/XPathToJava.txform"));
	private final static ExpressionTransformer OPTIMIZATION_TRANSFORMER = new ExpressionTransformer(
			XPathToJavaTranslator.class.getResourceAsStream("/Optimizations.txform"));

	static {
		// Registered once at class load, so every translator with optimizations on applies them
		// alongside the resource-defined rules.
		Transformation[] specialOptimisations = { new CountMatchPrecedingOpt(), new MatchPrecedingOpt(),
				new ReWriteLanguageAttribute(), };
		OPTIMIZATION_TRANSFORMER.addTransforms(specialOptimisations);
	}

	public static TranslationContext makeContext() {
		return new TranslationContext();
	}

	public XPathToJavaTranslator() {
		this(makeContext());
	}

	public XPathToJavaTranslator(boolean performOptimizations) {
		this(makeContext(), performOptimizations);
	}

	public XPathToJavaTranslator(TranslationContext translationContext) {
		this(translationContext, true);
	}

	public XPathToJavaTranslator(TranslationContext translationContext, boolean performOptimizations) {
		this.translationContext = translationContext;
		this.performOptimizations = performOptimizations;
	}

	public static LocationPath parseLocationPath(String pathString) {
		XPathParser parser = makeParser(pathString);
		// Uses a fresh catalog rather than any TranslationContext, and wraps parser exceptions in
		// RuntimeException; translateLocationPath differs only by letting them propagate.
		parser.locationPathCatalog = new SimpleLocationPathCatalog();
		try {
			return parser.locationPath();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static XPathParser makeParser(String pathString) {
		XPathLexer lexer = new XPathLexer(new ANTLRStringStream(pathString));
		return new XPathParser(new CommonTokenStream(lexer));
	}

	public static Expression translateExpression(String xslt) {
		// Uses a new default translator: a fresh context, with optimizations on.
		return new XPathToJavaTranslator().translate(xslt);
	}

	public Expression translate(String xslt) {
		Expression expression = this.parseExpression(xslt);
		ExpressionModifier modifier = new TransformingModifier(XPATH_TO_JAVA_TRANSFORMER);
		expression = transformExpression(expression, modifier);
		this.transformSupportingStatements(expression, modifier);
		if (this.performOptimizations) {
			ExpressionModifier optimizationModifier = new TransformingModifier(OPTIMIZATION_TRANSFORMER);
			expression = transformExpression(expression, optimizationModifier);
			this.transformSupportingStatements(expression, optimizationModifier);
		}
		return expression;
	}

	public Expression parseExpression(String xslt) {
		String path;
		if (xslt.equals("(.)/*")) {
			path = "child::*";
		} else {
			path = xslt;
		}
		XPathParser parser = makeParser(path);
		try {
			return parser.parseExpression(this.translationContext);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void transformSupportingStatements(Expression expression, ExpressionModifier modifier) {
		for (Statement statement : expression.getSupportingStatements()) {
			// Each statement is rewritten up to getMaxPassCount times, stopping after the first
			// pass that matches nothing. The modifier's flag is false on entry because
			// transformExpression always ends with it cleared, and so does each statement's loop.
			for (int i = 0; i < modifier.getMaxPassCount(); i++) {
				statement.modifyExpressions(modifier);
				if (!modifier.expressionWasModified()) {
					break;
				}
				modifier.reset();
			}

		}
	}

	private Expression transformExpression(Expression expression, ExpressionModifier modifier) {
		// The catalog is saved before rewriting and set on the result afterwards, so the returned
		// expression carries the parsed expression's catalog even if a pass returns a different
		// object.
		LocationPathCatalog lpc = expression.getLocationPathCatalog();
		for (int i = 0; i < modifier.getMaxPassCount(); i++) {
			expression = expression.modify(modifier);
			if (!modifier.expressionWasModified()) {
				break;
			}
			modifier.reset();
		}
		expression.setLocationPathCatalog(lpc);
		return expression;
	}

	public LocationPath translateLocationPath(String locationPathString) throws Exception {
		XPathParser parser = makeParser(locationPathString);
		parser.locationPathCatalog = new SimpleLocationPathCatalog();
		return parser.locationPath();
	}

}
