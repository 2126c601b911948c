package com.jallevel.xslt2java.xpath;

/**
 * Common base for name test steps within location paths
 * 
 *
 */
public abstract class NameTestStep extends AbstractPathStep {

}
