package com.jallevel.schematron.transformer;

import com.jallevel.docValidator.ValidationParams;
import com.jallevel.util.properties.NullParamProperties;
import com.jallevel.util.properties.ParamProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters controlling the compilation of java resources from a schematron document.
 */
public class SchematronTransformerParams extends ValidationParams {

    /**
     * When specifying an extension param on a schematron document, use this value to signify that you wish the
     * transformer to operate in 'debug' mode e.g.
     * <p/>
     * <pre><![CDATA[
     * <schema>
     *    <x_transformer_debug_enabled value='true'/>
     *    ...
     * </schema>
     * ]]></pre>
     */
    public static final String X_PROP_TRANSFORMER_DEBUG_ENABLED = "x_transformer_debug_enabled";

    /**
     * Extension params.
     */
    private ParamProperties paramProps;

    /**
     * List of package mappings
     */
    private List<JavaPackageMapping> javaPackageMappings = new ArrayList<JavaPackageMapping>();

    /**
     * The name of the java package for the rule classes. When null, the default java package will be used.
     */
    private String ruleJavaPackage = null;

    /**
     * The default java package to use for classes which are not rule specific.
     */
    private String defaultJavaPackage;

    /**
     * The default constructor uses null-object properties, so isDebugEnabled reads false instead
     * of failing.
     */
    public SchematronTransformerParams() {
        this(NullParamProperties.INSTANCE);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The mapping list is copied, so adding a mapping to either copy leaves the other
        // unchanged. The JavaPackageMapping elements themselves are shared.
        SchematronTransformerParams clone = (SchematronTransformerParams) super.clone();
        clone.paramProps = (ParamProperties) paramProps.clone();
        clone.javaPackageMappings = new ArrayList<JavaPackageMapping>(javaPackageMappings);
        return clone;
    }

    /**
     * Create validator transformer parameters using the given extension params.
     *
     * @param paramProps The extension parameters.
     */
    public SchematronTransformerParams(ParamProperties paramProps) {
        this.paramProps = paramProps;
    }

    /**
     * @return a list of namespace to java package mappings.
     */
    public List getJavaPackageMappings() {
        // Returns the live, raw list. Callers cast each element to JavaPackageMapping, and changes
        // made through it show up here.
        return javaPackageMappings;
    }

    /**
     * Adds a Java package to namespace mapping.
     * <p/>
     * If processing rules from a schema belonging to one of mappings added using this method, then the corresponding
     * rule java classes will be created under that package.
     *
     * @param namespace   The namespace pattern to make the mapping for
     * @param packageName The java package name for the namespace
     */
    public void addJavaPackageMapping(String namespace, String packageName) {
        // Order matters: the first mapping whose namespace a rule applies to wins. Duplicates are
        // kept.
        javaPackageMappings.add(new JavaPackageMapping(namespace, packageName));
    }

    /**
     * @return the name of the java package for rule classes, or the default java package when none is set
     */
    public String getRuleJavaPackage() {
        // Returns null when neither package is set.
        return ruleJavaPackage != null ? ruleJavaPackage : defaultJavaPackage;
    }

    /**
     * Set the name of the java package which will be used for placement of rule classes for which no java package
     * mapping has been provided.
     *
     * @param ruleJavaPackage The java package name
     */
    public void setRuleJavaPackage(String ruleJavaPackage) {
        this.ruleJavaPackage = ruleJavaPackage;
    }

    /**
     * @return the extension parameters
     */
    public ParamProperties getParamProps() {
        return paramProps;
    }

    /**
     * Read the {@link SchematronTransformerParams#X_PROP_TRANSFORMER_DEBUG_ENABLED} property to determine if the
     * transformer is operating in debug mode.
     *
     * @return true if the transformer is operating in debug mode
     */
    public boolean isDebugEnabled() {
        // Defaults to false when the property is absent.
        return paramProps.getBoolean(X_PROP_TRANSFORMER_DEBUG_ENABLED, false);
    }

    /**
     * @return the name of the java package where the initialiser class will sit
     */
    public String getDefaultJavaPackage() {
        return defaultJavaPackage;
    }

    /**
     * Sets the default java package for the generated classes.
     */
    public void setDefaultJavaPackage(String defaultJavaPackage) {
        this.defaultJavaPackage = defaultJavaPackage;
    }
}
